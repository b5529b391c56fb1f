/*
 * Handles a tap on a red envelope in the choose-gifts list. It keeps a single checked entry in
 * CanUseRedBagAdapter's shared checked states, publishes the pick in XXBAffirmPayInfo.redPacket,
 * then closes the screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.CanUseRedBagAdapter;
import com.zalsavan.xuexinbao.adapter.RedBagHolder;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class ChooseGiftsItemClickListener implements AdapterView.OnItemClickListener {
	
	final XXBChooseGiftsActivity activity;
	
	ChooseGiftsItemClickListener(XXBChooseGiftsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, 
			View view, final int position, long id) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToastRes(activity, R.string.prompt_no_network);
		} else {
			// Envelopes worth "0" cannot be selected
			if (activity.envelopes.get(position).getMoney().equals("0")) {
				return;
			}
			// Clear any previous selection so only one envelope stays checked
			if (activity.extraText != null) {
				for (int i = 0; i < activity.envelopes.size(); i++) {
					if (CanUseRedBagAdapter.getCheckedStates().get(i)) {
						CanUseRedBagAdapter.getCheckedStates().put(i, false);
						// selectedCount drops by one for each cleared entry, so with one earlier
						// pick it goes from 1 to 0 before the new toggle.
						activity.selectedCount--;
					}
				}
				activity.refreshList();
			}
			RedBagHolder holder = (RedBagHolder) view.getTag();
			holder.checkBox.toggle();
			CanUseRedBagAdapter.getCheckedStates().put(position, holder.checkBox.isChecked());
			// extraText records the tapped position, for example "3". Because it is then non-null,
			// the next tap clears earlier picks first.
			activity.extraText = new StringBuilder()
					.append(position).toString();
			if (holder.checkBox.isChecked()) 
				activity.selectedCount++;
			else 
				activity.selectedCount--;
			// Any checked entry publishes the tapped envelope at position and sets selectionDirty.
			// Once that flag is true, unchecked entries no longer reset redPacket to null.
			for (int i = 0; i < activity.envelopes.size(); i++) {
				if (CanUseRedBagAdapter.getCheckedStates().get(i)) {
					XXBAffirmPayInfo.redPacket = activity.envelopes.get(position);
					activity.selectionDirty = true;
				} else {
					if (!activity.selectionDirty) {
						XXBAffirmPayInfo.redPacket = null;
					}
				}
			}
			CanUseRedBagAdapter.clearSelectedBean();
			activity.activityStack.finishActivity(activity.self);
		}
	}
}

/*
 * Writes a gender label into the personal-info fragment's gender text, based on the tapped list
 * position.
 */
package com.zalsavan.xuexinbao.fragment;

import android.view.View;
import android.widget.AdapterView;

class GenderClickListener implements AdapterView.OnItemClickListener {
	GenderClickListener(XXBInfoImprPersFragment persFragment) {
		this.persFragment = persFragment;
	}

	final XXBInfoImprPersFragment persFragment;

	@Override
	public void onItemClick(AdapterView<?> item, View view, int position,
			long id) {
		// Position 0 gives 男 and every other position, for example 1, gives 女.
		switch (position) {
		case 0:
			persFragment.genderText.setText("男");
			break;
		default:
			persFragment.genderText.setText("女");
			break;
		}
	}
}

/*
 * Shows the tapped year in the second info fragment's year view.
 */
package com.zalsavan.xuexinbao.fragment;

import android.view.View;
import android.widget.AdapterView;

class YearItemClickListener implements AdapterView.OnItemClickListener {
	final XXBInfoImprSecondFragment secondFragment;

	YearItemClickListener(XXBInfoImprSecondFragment secondFragment) {
		this.secondFragment = secondFragment;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// yearNames is filled from SecondInfoReceiver's yearlist, in list order.
		secondFragment.yearView.setText(secondFragment.yearNames[position]);

	}
}

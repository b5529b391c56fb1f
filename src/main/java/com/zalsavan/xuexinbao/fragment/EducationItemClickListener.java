/*
 * Shows the tapped education choice in the second fragment's education view.
 */
package com.zalsavan.xuexinbao.fragment;

import android.view.View;
import android.widget.AdapterView;

class EducationItemClickListener implements AdapterView.OnItemClickListener {

	EducationItemClickListener(XXBInfoImprSecondFragment secondFragment, String[] items) {
		this.secondFragment = secondFragment;
		this.items = items;
	}

	final XXBInfoImprSecondFragment secondFragment;
	private final String[] items;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the items array given at construction, so that array must list the rows
		// in the same order.
		secondFragment.educationView.setText(items[position]);

	}

}

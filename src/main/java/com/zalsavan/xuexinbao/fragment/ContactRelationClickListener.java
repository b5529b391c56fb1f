/*
 * Shows the tapped relation choice in the third fragment's relation view.
 */
package com.zalsavan.xuexinbao.fragment;

import android.view.View;
import android.widget.AdapterView;

class ContactRelationClickListener implements AdapterView.OnItemClickListener {

	ContactRelationClickListener(XXBInfoImprThirdFragment thirdFragment, String[] items) {
		this.thirdFragment = thirdFragment;
		this.items = items;
	}

	final XXBInfoImprThirdFragment thirdFragment;
	private final String[] items;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the items array given at construction, so that array must list the rows
		// in the same order.
		thirdFragment.relationView.setText(items[position]);
	}
}

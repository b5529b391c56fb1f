package com.zalsavan.xuexinbao.fragment;

import android.view.View;
import android.widget.AdapterView;

class MajorItemClickListener implements AdapterView.OnItemClickListener {
	final XXBInfoImprSecondFragment secondFragment;

	MajorItemClickListener(XXBInfoImprSecondFragment secondFragment) {
		this.secondFragment = secondFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		secondFragment.facultyView.setText(secondFragment.facultyNames[position]);
		// majorIds holds majorid values at the same positions as facultyNames, both filled
		// by MajorAddressLoadCallback.
		secondFragment.majorId = secondFragment.majorIds[position];
	}
}

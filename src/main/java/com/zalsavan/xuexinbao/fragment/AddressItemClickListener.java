package com.zalsavan.xuexinbao.fragment;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final XXBInfoImprSecondFragment secondFragment;

	AddressItemClickListener(XXBInfoImprSecondFragment secondFragment) {
		this.secondFragment = secondFragment;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		secondFragment.dormitoryView
				.setText(secondFragment.dormitoryNames[position]);
		// addressIds holds addressid values at the same positions as dormitoryNames, both filled
		// by MajorAddressLoadCallback.
		secondFragment.addressId = secondFragment.addressIds[position];
	}
}

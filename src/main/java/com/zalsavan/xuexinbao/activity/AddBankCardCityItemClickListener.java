/*
 * Handles a tap in the city list by showing the tapped name and storing the matching member of the
 * given province as the activity's cityData.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.GroupBean;
import com.zalsavan.xuexinbao.bean.ItemsBean;

class AddBankCardCityItemClickListener implements AdapterView.OnItemClickListener {
	
	final XXBAddBankCardActivity activity;

	private final String[] cityNames;
	/**
	 * Fixed for this listener's lifetime, so the cities of another province need their own
	 * listener instance.
	 */
	private final GroupBean province;
	
	AddBankCardCityItemClickListener(XXBAddBankCardActivity activity, 
			String[] cityNames, GroupBean province) {
		this.activity = activity;
		this.cityNames = cityNames;
		this.province = province;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, 
			View view, int position, long id) {
		// cityNames and province.getMembers() must line up by position; the city text and cityData come
		// from one index and must be ItemsBean.
		activity.cityText.setText(this.cityNames[position]);
		activity.cityData = (ItemsBean) this.province.getMembers().get(position);
	}
}

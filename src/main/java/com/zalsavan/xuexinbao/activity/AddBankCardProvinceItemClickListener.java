/*
 * Handles a tap in the province list by showing the tapped name and storing the GroupBean at that
 * position as the activity's provinceData.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.GroupBean;

class AddBankCardProvinceItemClickListener implements AdapterView.OnItemClickListener
{
	final XXBAddBankCardActivity activity;
	private final String[] provinceNames;
	
	AddBankCardProvinceItemClickListener(XXBAddBankCardActivity activity, String[] provinceNames)
	{
		this.activity = activity;
		this.provinceNames = provinceNames;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.provinceText.setText(provinceNames[position]);
		// Reads the activity's live provinceList rather than a copy, so that list must keep the
		// same order as provinceNames.
		activity.provinceData = (GroupBean) activity.provinceList.get(position);
	}
}

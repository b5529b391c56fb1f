package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.GroupBean;

class AddBankCardItemClickListener2 implements AdapterView.OnItemClickListener
{
	final XXBAddBankCardActivity activity;
	private final String[] bankNames;
	
	AddBankCardItemClickListener2(XXBAddBankCardActivity activity, String[] names)
	{
		this.activity = activity;
		this.bankNames = names;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.provinceText.setText(bankNames[position]);
		activity.provinceData = (GroupBean) activity.provinceList.get(position);
	}
}

package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.GroupBean;
import com.zalsavan.xuexinbao.bean.ItemsBean;

class AddBankCardItemClickListener implements AdapterView.OnItemClickListener {
	
	final XXBAddBankCardActivity activity;

	private final String[] names;
	private final GroupBean source;
	
	AddBankCardItemClickListener(XXBAddBankCardActivity activity, 
			String[] names, GroupBean source) {
		this.activity = activity;
		this.names = names;
		this.source = source;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, 
			View view, int position, long id) {
		// names and source.getMembers() must line up by position; the city text and cityData come
		// from one index and must be ItemsBean.
		activity.cityText.setText(this.names[position]);
		activity.cityData = (ItemsBean) this.source.getMembers().get(position);
	}
}

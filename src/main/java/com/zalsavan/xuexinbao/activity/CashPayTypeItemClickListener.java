/*
 * Applies a cash pay-type choice. The clicked CashPayTypeBean's id goes into activity.tixianSetId
 * and its label into activity.dayView, which CashAmountTextWatcher clears again on the next
 * accepted amount edit.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.CashPayTypeBean;

import java.util.ArrayList;

class CashPayTypeItemClickListener implements AdapterView.OnItemClickListener {
	
	final XXBCashActivity activity;
	/**
	 * A raw list of CashPayTypeBean kept parallel to names by position.
	 */
	private final ArrayList list;
	private final String[] names;
	
	CashPayTypeItemClickListener(XXBCashActivity activity, 
			ArrayList list, String[] names) {
		this.activity = activity;
		this.list = list;
		this.names = names;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, 
			View view, int position, long id) {
		CashPayTypeBean bean = (CashPayTypeBean)this.list.get(position);
		activity.tixianSetId = bean.getId();
		activity.dayView.setText(names[position]);
	}
}

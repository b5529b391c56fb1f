/*
 * Applies a bank card chosen from a list. The clicked row's label goes into activity.bankNameView
 * and the card's id goes into activity.bankCardId.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.BankCard2;

import java.util.ArrayList;

class CashBankItemClickListener implements AdapterView.OnItemClickListener {
	
	final XXBCashActivity activity;
	private final String[] names;
	/**
	 * A raw list of BankCard2 kept in step with names, so position must be valid in both.
	 */
	private final ArrayList items;
	
	CashBankItemClickListener(XXBCashActivity activity, 
			String[] names, ArrayList items) {
		this.activity = activity;
		this.names = names;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, 
			View view, int position, long id) {
		activity.bankNameView.setText(this.names[position]);
		activity.bankCardId = ((BankCard2) this.items.get(position)).getId();
	}
}

/*
 * Handles a tap in the bank list of the add-bank-card screen by writing the chosen bank's name and
 * id into the activity and blanking the province, city and branch text views.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.BankCard;

import java.util.ArrayList;

class AddBankCardBankItemClickListener implements AdapterView.OnItemClickListener {
	final  XXBAddBankCardActivity activity;
	private final ArrayList bankList;
	private final String[] bankNames;
AddBankCardBankItemClickListener(XXBAddBankCardActivity activity, String[] bankNames, ArrayList bankList){
		this.activity=activity;
	this.bankNames=bankNames;
	this.bankList=bankList;
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// bankNames and bankList must keep the same order, since one position indexes both.
		activity.bankNameText.setText(bankNames[position]);
			// The list is raw, so each element must be a BankCard; anything else throws
			// ClassCastException, and only when that row is tapped.
			activity.bankNameId = ((BankCard) bankList.get(position)).getBankNameId();
			// Choosing a bank clears province, city and branch so that earlier choices do not
			// carry over to the new bank.
			activity.provinceText.setText("");
			activity.cityText.setText("");
			activity.branchText.setText("");
	}
}

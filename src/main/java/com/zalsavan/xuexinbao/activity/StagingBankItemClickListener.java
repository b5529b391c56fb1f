/*
 * Fills the staging screen's bank card choice from a picked row: the label comes from bankNames
 * and the card id from stagingList.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.BankCard3;

import java.util.ArrayList;

class StagingBankItemClickListener implements AdapterView.OnItemClickListener{
	final  XXBStagingActivity activity;
	private final String[] bankNames;
	private final ArrayList stagingList;
	StagingBankItemClickListener(XXBStagingActivity activity, String[] bankNames, ArrayList stagingList){
		this.activity=activity;
		this.bankNames=bankNames;
		this.stagingList=stagingList;
}
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// bankNames and stagingList are read by the same index, so they must line up row for row.
		activity.bankCardText.setText(bankNames[position]);
		activity.bankCardId = ((BankCard3) stagingList.get(position)).getCardId();
	}
	
}

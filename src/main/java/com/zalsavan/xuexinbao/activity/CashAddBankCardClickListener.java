/*
 * Opens XXBAddBankCardActivity from the cash screen when the view is clicked.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

class CashAddBankCardClickListener implements View.OnClickListener {
	
	final XXBCashActivity activity;
	
	CashAddBankCardClickListener(XXBCashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,XXBAddBankCardActivity.class);
		// Adds the boolean extra "select" as true, and any reader on the card screen must use this
		// exact key.
		intent.putExtra("select", true);
		activity.startActivity(intent);
	}
}

/*
 * Starts XXBAddPayPwdActivity from the cash screen and expects a result back.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.myinfo.XXBAddPayPwdActivity;

class CashAddPayPwdClickListener implements View.OnClickListener {
	
	final XXBCashActivity activity;
	
	CashAddPayPwdClickListener(XXBCashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.self,XXBAddPayPwdActivity.class);
		// Request code 100 returns as requestCode in the cash activity's onActivityResult, so that
		// handler must test for the same value.
		activity.startActivityForResult(intent, 100);
	}
}

/*
 * Routes a click by the type fixed at construction. Type 1 opens XXBAttestationActivity with
 * "select" set to true, type 2 opens XXBForgetPayPwdActivity, types 3 and 4 open
 * XXBAttestationActivity without extras, and any other value does nothing.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;

class CashTypeClickListener implements View.OnClickListener {

	private final int type;

	final XXBCashActivity activity;

	CashTypeClickListener(XXBCashActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public void onClick(View v) {
		// These are separate ifs, but the single final type matches at most one of them, so one
		// click starts at most one screen.
		if (this.type==1) {
			Intent intent= new Intent(activity, 
					XXBAttestationActivity.class);
			intent.putExtra("select", true);
			activity.startActivity(intent);
		}
		if (this.type==2) {
			Intent intent= new Intent(activity,XXBForgetPayPwdActivity.class);
			activity.startActivity(intent);
		}
		if (this.type==4 || this.type==3) {
			Intent intent= new Intent(activity, 
					XXBAttestationActivity.class);
			activity.startActivity(intent);
		}
	}
}

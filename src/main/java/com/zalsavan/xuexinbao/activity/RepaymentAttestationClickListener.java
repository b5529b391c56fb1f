/*
 * On a click, starts the attestation activity from the repayment screen, building the intent with
 * selfRef and launching it through the activity.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;

class RepaymentAttestationClickListener implements View.OnClickListener{
	final  XXBRepaymentActivity activity;
RepaymentAttestationClickListener(XXBRepaymentActivity activity){
		this.activity=activity;
	
}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.selfRef, XXBAttestationActivity.class);
		activity.startActivity(intent);
	}
}

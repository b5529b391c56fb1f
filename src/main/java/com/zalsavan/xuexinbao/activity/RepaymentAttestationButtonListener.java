/*
 * Opens the attestation screen from the repayment screen when the bound button is clicked, using
 * the activity's selfRef as the intent's context.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;

class RepaymentAttestationButtonListener implements View.OnClickListener{
	final  XXBRepaymentActivity activity;
RepaymentAttestationButtonListener(XXBRepaymentActivity activity){
		this.activity=activity;
	
}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity.selfRef, XXBAttestationActivity.class);
		activity.startActivity(intent);
	}
	
}

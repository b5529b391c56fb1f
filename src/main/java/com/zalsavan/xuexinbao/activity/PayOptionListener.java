/*
 * Dispatches one of two payment-screen links by the action code fixed at construction: 1 opens the
 * info page and closes the password dialog, 2 opens the forgotten-password page and leaves the
 * dialog open, and any other code does nothing.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

class PayOptionListener implements View.OnClickListener{
	final  XXBMerchantPayActivity activity;
	private final int action;
PayOptionListener(XXBMerchantPayActivity activity, int action){
		this.activity=activity;
	this.action=action;
}
	@Override
	public void onClick(View view) {
		if (action == 1) {
			Intent intent = new Intent(activity, XXBInfoImprMainActivity.class);
			activity.startActivity(intent);
			activity.passwordDialog.dismiss();
		}else if (action == 2) {
			Intent intent = new Intent(activity, XXBForgetPayPwdActivity.class);
			activity.startActivity(intent);
		}
	}
}

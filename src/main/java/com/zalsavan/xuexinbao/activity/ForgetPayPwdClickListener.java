/*
 * Opens the forgot-payment-password screen from the change-payment-password screen, using the
 * screen's stored activity reference as the context.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

class ForgetPayPwdClickListener implements View.OnClickListener {
	final XXBUpdatePayPwdActivity activity;

	ForgetPayPwdClickListener(XXBUpdatePayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity.activity, XXBForgetPayPwdActivity.class);
		this.activity.activity.startActivity(intent);
	}
}

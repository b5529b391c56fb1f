package com.zalsavan.xuexinbao.activity;

import android.view.View;

class PayPwdFocusGainListenerC implements View.OnFocusChangeListener {
	final XXBUpdatePayPwdActivity activity;

	PayPwdFocusGainListenerC(XXBUpdatePayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus) {
			this.activity.submitButton.setEnabled(true);
		}

	}
}

package com.zalsavan.xuexinbao.activity;

import android.view.View;

class PayPwdFocusListenerB implements View.OnFocusChangeListener {
	final XXBUpdatePayPwdActivity activity;

	PayPwdFocusListenerB(XXBUpdatePayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(!hasFocus) {
			this.activity.submitButton.setEnabled(true);
		}

	}
}

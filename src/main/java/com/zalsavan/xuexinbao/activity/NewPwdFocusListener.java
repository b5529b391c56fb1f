/*
 * Turns the activity's submitButton on as soon as the watched field gains focus; a blur is ignored
 * here.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class NewPwdFocusListener implements View.OnFocusChangeListener {
	final XXBUpdatePayPwdActivity activity;

	NewPwdFocusListener(XXBUpdatePayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus) {
			this.activity.submitButton.setEnabled(true);
		}

	}
}

/*
 * Keeps the soft keyboard forced visible for a dialog's window. It sets this mode on every focus
 * change, whether focus was gained or lost.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {
	final XXBUpdateInfoActivity activity;
	private final Dialog dialog;

	SoftInputFocusListener(XXBUpdateInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}

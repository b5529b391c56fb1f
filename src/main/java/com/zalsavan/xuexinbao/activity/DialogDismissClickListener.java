/*
 * Closes the given dialog on a tap; the dialog is fixed at construction, and the activity
 * reference is kept but never read here.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final XXBUpdateInfoActivity activity;
	private final Dialog dialog;

	DialogDismissClickListener(XXBUpdateInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}

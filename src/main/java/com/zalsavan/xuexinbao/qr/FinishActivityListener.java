/*
 * Finishes the given activity when a dialog is cancelled, when any dialog button is clicked, or
 * when run is called directly.
 */
package com.zalsavan.xuexinbao.qr;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
		Runnable {

	private final Activity	activity;

	public FinishActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		run();
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		run();
	}

	@Override
	public void run() {
		activity.finish();
	}

}

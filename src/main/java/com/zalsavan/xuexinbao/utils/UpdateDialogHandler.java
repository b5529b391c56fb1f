/*
 * Receives messages from the download thread on the handler's thread: 1 copies dialog.progress
 * into the progress bar, 2 starts installation, and anything else is ignored.
 */
package com.zalsavan.xuexinbao.utils;

import android.os.Handler;
import android.os.Message;

class UpdateDialogHandler extends Handler {

	final UpdateDialog dialog;

	UpdateDialogHandler(UpdateDialog ud) {
		this.dialog = ud;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dialog.progressBar.setProgress(dialog.progress);
			break;
		case 2:
			dialog.installApk();
			break;
		default:
			break;
		}
	}
}

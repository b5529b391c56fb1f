/*
 * Button listener for the update prompt: it closes the prompt, then shows the progress dialog,
 * which also starts the download thread.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.DialogInterface;

//下载
class DownloadClickListener implements DialogInterface.OnClickListener {

	final UpdateDialog dialog;

	DownloadClickListener(UpdateDialog ud) {
		this.dialog = ud;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.dialog.showProgressDialog();
	}

}

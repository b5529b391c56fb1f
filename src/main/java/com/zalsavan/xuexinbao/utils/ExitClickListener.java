/*
 * Button listener for deferring an update. When the update is forced it kills the whole process;
 * otherwise it only dismisses the prompt.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.DialogInterface;

//退出
class ExitClickListener implements DialogInterface.OnClickListener {

	final UpdateDialog dialog;

	ExitClickListener(UpdateDialog ud) {
		this.dialog = ud;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.dialog.forceUpdate) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);//退出程序
		}
		dialog.dismiss();
		
	}

}

/*
 * Dismisses the QR screen's dialog on click and then sends an empty restart_preview message to the
 * screen's capture handler.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

import com.zalsavan.xuexinbao.R;

class QRCodeRestartListener implements View.OnClickListener{
	final  XXBQRCodeActivity activity;
QRCodeRestartListener(XXBQRCodeActivity activity){
		this.activity=activity;
	
}
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity
				.captureHandler
				.sendEmptyMessage(R.id.restart_preview);

	}
}

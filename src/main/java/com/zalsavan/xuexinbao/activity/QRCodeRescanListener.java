/*
 * On click, dismisses the QR screen's dialog, then sends an empty restart_preview message to the
 * screen's capture handler.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

import com.zalsavan.xuexinbao.R;

class QRCodeRescanListener implements View.OnClickListener{
	final  XXBQRCodeActivity activity;
QRCodeRescanListener(XXBQRCodeActivity activity){
		this.activity=activity;
	
    }

	@Override
	public void onClick(View v) {

		activity.dialog.dismiss();
		activity.captureHandler.sendEmptyMessage(R.id.restart_preview);
	}
}

/*
 * Finishes the QR code scanning screen when the bound close view is clicked.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class QRCodeCloseListener implements View.OnClickListener{
	final  XXBQRCodeActivity activity;
QRCodeCloseListener(XXBQRCodeActivity activity){
		this.activity=activity;
	
}
	@Override
	public void onClick(View v) {
		activity.finish();

	}
}

/*
 * Receives messages that carry a Bitmap, as CashRecordImageLoadThread sends, and stores the Bitmap
 * in activity.bitmap. A null payload leaves any earlier bitmap in place.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CashRecordImageHandler extends Handler {
	
	final XXBCashRecordActivity activity;
	
	CashRecordImageHandler(XXBCashRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj!=null) {
			activity.bitmap = (Bitmap) msg.obj;
		}
	}
}

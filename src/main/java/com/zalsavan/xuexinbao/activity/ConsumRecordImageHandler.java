/*
 * Receives messages that carry a Bitmap, as ConsumRecordImageLoadThread sends, and stores the
 * Bitmap in activity.cachedBitmap. A null payload keeps whatever was cached before.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ConsumRecordImageHandler extends Handler {
	
	final XXBConsumRecordActivity activity;
	
	ConsumRecordImageHandler(XXBConsumRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj!=null) {
			activity.cachedBitmap = (Bitmap) msg.obj;
		}
	}
}

/*
 * Receives the scaled share image that BitmapLoadThread posts and stores it on the staging-record
 * screen for the share listeners to use.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler {
	final XXBStagingRecodActivity activity;

	BitmapHandler(XXBStagingRecodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// A null payload means there was no usable image URL, so any bitmap already stored is
		// kept.
		if(message.obj != null) {
			this.activity.bitmap = (Bitmap)message.obj;
		}

	}
}

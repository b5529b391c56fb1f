/*
 * Loads the share image in the background and posts it, scaled to 100×100, to the screen's
 * handler, which stores it on the UI side.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalsavan.xuexinbao.utils.BitmapLoader;

class BitmapLoadThread extends Thread {
	final XXBStagingRecodActivity activity;

	BitmapLoadThread(XXBStagingRecodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = Message.obtain();
		// An image URL counts as missing when it is null, empty or the literal text "null", and
		// then no download is attempted.
		if(this.activity.redShareInfo.getImageUrl() != null && !"".equals(this.activity.redShareInfo.getImageUrl()) && !"null".equals(this.activity.redShareInfo.getImageUrl())) {
			message.obj = Bitmap.createScaledBitmap(BitmapLoader.loadBitmap(this.activity.self, this.activity.redShareInfo.getImageUrl()), 100, 100, true);
		} else {
			message.obj = null;
		}

		// A message is sent in every case, and BitmapHandler ignores the null payload.
		this.activity.handler.sendMessage(message);
	}
}

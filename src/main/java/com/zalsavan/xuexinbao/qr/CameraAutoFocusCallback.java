/*
 * Auto-focus callback that forwards one result to a handler 1.5 s later and then drops the
 * handler. Any further callback is only logged until setHandler is called again.
 */
package com.zalsavan.xuexinbao.qr;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.zalsavan.xuexinbao.utils.Logger;

final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

	private static final String TAG = CameraAutoFocusCallback.class.getSimpleName();

	private Handler handler;
	private int messageId;

	void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.messageId = message;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			// The success flag travels as the message's obj.
			Message message = handler.obtainMessage(messageId, success);
			// Simulate continuous autofocus
			handler.sendMessageDelayed(message, 1500);
			handler = null;
		} else {
			Logger.warn(TAG, "Got auto-focus callback, but no handler for it");
		}
	}

}

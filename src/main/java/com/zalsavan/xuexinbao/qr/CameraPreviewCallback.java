/*
 * Forwards one preview frame to a handler set through setHandler, together with the resolution
 * chosen by CameraConfig.
 */
package com.zalsavan.xuexinbao.qr;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * 把一帧预览数据交给 handler：what 为所给消息，obj 为数据，arg1/arg2 为宽高；每次请求只送一帧
 */
final class CameraPreviewCallback implements Camera.PreviewCallback {

	private final CameraConfig config;
	private final boolean useOneShotPreview;
	private Handler handler;
	private int message;

	CameraPreviewCallback(CameraConfig config, boolean useOneShotPreview) {
		this.config = config;
		this.useOneShotPreview = useOneShotPreview;
	}

	void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point resolution = config.getCameraResolution();
		if (!useOneShotPreview) {
			// When not one-shot, the callback unregisters itself so later frames stop arriving.
			camera.setPreviewCallback(null);
		}
		if (handler != null) {
			handler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
			// Clearing the handler drops further frames until setHandler is called again.
			handler = null;
		}
	}
}

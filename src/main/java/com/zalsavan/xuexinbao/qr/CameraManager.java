/*
 * Process-wide camera holder. init creates the single instance, and getInstance returns null
 * before that. openDriver opens the camera, binds it to the surface and configures it.
 * startPreview and stopPreview keep a previewing flag that gates requestPreviewFrame and
 * requestAutoFocus. These two route frames and focus results to a caller's handler through the two
 * callback objects. closeDriver releases the camera so that a later openDriver opens it again.
 */
package com.zalsavan.xuexinbao.qr;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

	/**
	 * If reading the SDK level throws NumberFormatException, sdkInt falls back to 10000, which
	 * makes the later version check pass.
	 */
	static final int						sdkInt;
	static {
		int _sdkInt;
		try {
			_sdkInt = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
			// Just to be safe
			_sdkInt = 10000;
		}
		sdkInt = _sdkInt;
	}

	private final CameraConfig				configManager;
	private Camera							camera;
	private boolean							initialized;

	private boolean							previewing;

	private final CameraPreviewCallback		previewCallback;
	private final boolean					useOneShotPreview;

	// 自动聚焦回调
	private final CameraAutoFocusCallback	autoFocusCallback;
	private static CameraManager			instance;

	private CameraManager(Context context) {
		this.configManager = new CameraConfig(context);
		// Above API 3, frames are requested one at a time with a one-shot callback, so each decode
		// has to ask for the next frame.
		this.useOneShotPreview = sdkInt > Build.VERSION_CODES.CUPCAKE;
		// Camera Callback
		this.previewCallback = new CameraPreviewCallback(configManager, useOneShotPreview);
		this.autoFocusCallback = new CameraAutoFocusCallback();
	}

	public static CameraManager getInstance() {
		return instance;
	}

	/**
	 * Initialize...
	 * 
	 * @param context
	 *            - The Android context
	 */
	public static void init(Context context) {
		// Later calls are ignored, and the context from the first call is kept.
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	/**
	 * 实例化摄像头
	 * 
	 * @param holder
	 * @throws IOException
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// Nothing happens if a camera is already open. Camera.open returns null when the device
		// has no back-facing camera, and that case is reported as IOException.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException();
			}

			camera.setPreviewDisplay(holder);

			// initialize runs only for the first camera this manager opens; applyParameters runs
			// on every open.
			if (!initialized) {
				initialized = true;
				configManager.initialize(camera);
			}
			configManager.applyParameters(camera);
			CameraHooks.afterOpen();
		}
	}

	/**
	 * Asks the camera hardware to begin drawing preview frames to the screen.
	 */
	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * 关闭
	 */
	public void stopPreview() {
		if (camera != null && previewing) {
			// A one-shot callback clears itself after a frame, so only the repeating callback
			// needs to be removed here.
			if (!useOneShotPreview) {
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			// With its handler cleared, a late auto-focus result is only logged.
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * Releases the camera.
	 */
	public void closeDriver() {
		if (camera != null) {
			CameraHooks.beforeRelease();
			camera.release();
			camera = null;
		}
	}

	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}

	/**
	 * Requests preview frames to be delivered to the given handler.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		// The request is ignored unless preview is running; in one-shot mode one call yields at
		// most one frame.
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			if (useOneShotPreview) {
				camera.setOneShotPreviewCallback(previewCallback);
			} else {
				camera.setPreviewCallback(previewCallback);
			}
		}
	}

	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}

}

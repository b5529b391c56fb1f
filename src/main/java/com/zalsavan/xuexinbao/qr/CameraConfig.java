/*
 * Chooses a camera preview size once and applies it each time the camera opens; initialize must
 * run before applyParameters or getCameraResolution, which both read the stored size.
 */
package com.zalsavan.xuexinbao.qr;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import java.util.List;

/**
 * 相机参数：选最接近屏幕的预览尺寸，竖屏显示（画面转90度，DecodeHandler 再转回）
 */
final class CameraConfig {

	private final Context context;
	private Point cameraResolution;

	CameraConfig(Context context) {
		this.context = context;
	}

	/** 读屏幕尺寸，选预览尺寸（只做一次） */
	void initialize(Camera camera) {
		Point screen = new Point();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
		// 预览尺寸是横向的，按横屏比较
		int screenWidth = Math.max(screen.x, screen.y);
		int screenHeight = Math.min(screen.x, screen.y);
		Camera.Parameters parameters = camera.getParameters();
		// Used as-is when the camera reports no supported list.
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			int bestDiff = Integer.MAX_VALUE;
			for (Camera.Size size : sizes) {
				// Differences are summed over both sides; for a 1920x1080 landscape screen,
				// 1920x1080 scores 0 and 1280x720 scores 640+360=1000. Ties keep the earlier size
				// because the test is strict.
				int diff = Math.abs(size.width - screenWidth) + Math.abs(size.height - screenHeight);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		cameraResolution = new Point(best.width, best.height);
	}

	/** 每次打开相机时设置 */
	void applyParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
		camera.setDisplayOrientation(90);
	}

	Point getCameraResolution() {
		return cameraResolution;
	}
}

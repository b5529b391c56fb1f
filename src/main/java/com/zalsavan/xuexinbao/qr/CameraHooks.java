/*
 * Static callbacks run around camera open and release; the class cannot be instantiated.
 */
package com.zalsavan.xuexinbao.qr;

/**
 * 相机打开后、释放前的钩子（闪光灯等），本应用不用闪光灯，故不做事
 */
final class CameraHooks {

	private CameraHooks() {
	}

	static void afterOpen() {
	}

	static void beforeRelease() {
	}
}

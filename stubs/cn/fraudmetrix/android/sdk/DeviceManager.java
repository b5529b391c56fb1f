// Stand-in for the TongDun DeviceManager: a device string from this device's own ids, not TongDun's blackbox.
package cn.fraudmetrix.android.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

public class DeviceManager {

	private static String deviceInfo = "";

	/** Collects the device's ids once, so getDeviceInfo works after the starting activity is gone. */
	public static void init(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String info = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
		deviceInfo = Base64.encodeToString(info.getBytes(), Base64.NO_WRAP);
	}

	public static void finishDeviceInfo() {
	}

	public static String getDeviceInfo() {
		return deviceInfo;
	}
}

// Stand-in for Baidu push PushManager: keeps the on/off state in SharedPreferences; no pushes arrive.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

public class PushManager {

	private static final String PREFS = "baidu_push";
	private static final String ENABLED = "enabled";

	public static void startWork(Context context, int loginType, String apiKey) {
		setEnabled(context, true);
	}

	public static void resumeWork(Context context) {
		setEnabled(context, true);
	}

	public static void stopWork(Context context) {
		setEnabled(context, false);
	}

	/** True while the service is started and not stopped. */
	public static boolean isPushEnabled(Context context) {
		return prefs(context).getBoolean(ENABLED, false);
	}

	public static void enableLbs(Context context) {
	}

	/**
	 * The builder is dropped here, so its flags, icon and layout never style anything; Baidu push
	 * uses the builder registered under this id to style incoming notifications.
	 */
	public static void setNotificationBuilder(Context context, int id, PushNotificationBuilder builder) {
	}

	private static void setEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(ENABLED, enabled).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}

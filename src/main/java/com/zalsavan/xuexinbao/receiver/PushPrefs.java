/*
 * Looks up a single value in the application's manifest meta-data.
 */
package com.zalsavan.xuexinbao.receiver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PushPrefs {

	/**
	 * 读取AndroidManifest中application的meta-data,没有则返回null
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object value = info.metaData.get(key);
				// toString turns non-string values into text, so an integer entry such as 123
				// comes back as "123".
				return value == null ? null : value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}

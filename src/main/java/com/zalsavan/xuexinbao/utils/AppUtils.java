/*
 * Static helpers for converting dp to pixels, reading the screen width and the app's version name,
 * and checking number and money strings with regular expressions.
 */
package com.zalsavan.xuexinbao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

	/**
	 * dp转px
	 */
	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds half up for positive values: 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 屏幕宽度(px)
	 */
	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 应用版本名,取不到时返回""
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 是否为不带符号的十进制数(可用Double.parseDouble解析),如 12、12.5、.5、12.
	 */
	public static boolean isNumber(String str) {
		// A sign, an exponent or an empty string never matches, and neither does a lone ".". "12."
		// passes the first branch and ".5" the second.
		return str != null && str.matches("[0-9]+\\.?[0-9]*|\\.[0-9]+");
	}

	/**
	 * 金额格式:整数或最多两位小数
	 */
	public static boolean isMoneyFormat(String str) {
		// "12.345" fails because it has three decimals, and ".5" fails because at least one digit
		// must come before the point.
		return str != null && str.matches("[0-9]+(\\.[0-9]{1,2})?");
	}
}

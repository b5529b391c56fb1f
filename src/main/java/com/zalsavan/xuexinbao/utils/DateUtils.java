/*
 * Converts a year-dot-month string into Unix time in seconds, as a string, taken at the start of
 * that month in the default time zone.
 */
package com.zalsavan.xuexinbao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils {
	/**
	 * 将类似2007.07格式的时间转成Unix time的字符串，单位为秒
	 * 
	 */
	public static String toUnixSeconds(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
		String date1 = null;
		try {
			date1 = String.valueOf(sdf.parse(str).getTime() / 1000L);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Null when the text does not match the yyyy.MM pattern.
		return date1;
	}
}

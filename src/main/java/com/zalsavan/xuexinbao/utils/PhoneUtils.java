/*
 * Static regular-expression checks for phone numbers, e-mail addresses and ID numbers, plus phone
 * masking for display.
 */
package com.zalsavan.xuexinbao.utils;

public class PhoneUtils {

	/**
	 * 手机号格式:11位数字,1开头,第二位3-9
	 */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1[3-9][0-9]{9}");
	}

	/**
	 * 11位号码中间四位显示为*,如138****1234;其他内容(如姓名)原样返回
	 */
	public static String formatPhone(String phone) {
		// A null value, or any value that is not exactly 11 digits, comes back unchanged.
		if (phone == null || !phone.matches("[0-9]{11}")) {
			return phone;
		}
		// "13812345678" keeps its first three and last four digits and becomes "138****5678".
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * 邮箱格式
	 */
	public static boolean isEmail(String email) {
		return email != null && email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
	}

	/**
	 * 身份证号格式:15位数字,或18位(末位可为X)
	 */
	public static boolean isIdCard(String idCard) {
		// The final X is accepted in either case, and only in the 18-character form.
		return idCard != null && idCard.matches("[0-9]{15}|[0-9]{17}[0-9Xx]");
	}
}

/*
 * Returns the MD5 digest of a string's GBK bytes as lowercase hex, or null for null input or a
 * failed step.
 */
package com.zalsavan.xuexinbao.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @function md5加密
 */
public class Md5Util {
	private static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
			'f' };

	/*
	 * @param dd 要加密的字符
	 * 
	 * @return 加密后的文本
	 */
	public static String md5(String dd) {
		if (dd != null) {
			try {
				return digest(dd.getBytes("GBK"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static synchronized String digest(byte[] data) {
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(data);
			byte dt[] = messagedigest.digest();
			StringBuilder date = new StringBuilder();
			for (int i = 0; i < dt.length; i++) {
				// Setting the top 24 bits forces an eight-digit hex string and substring(6) keeps
				// its last two; byte 0x0a gives ffffff0a, then 0a, so each byte yields two digits
				// and the 16 digest bytes give 32 characters.
				date.append(Integer.toHexString(dt[i] & 0xff | 0xffffff00).substring(6));
			}
			return date.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

}

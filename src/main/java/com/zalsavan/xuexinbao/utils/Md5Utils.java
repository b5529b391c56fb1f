/*
 * Hashes text with MD5 and returns the digest as 32 uppercase hexadecimal characters. md5
 * delegates to computeMd5, which encodes the input with the platform default charset and digests
 * it. byteToString and byteToArrayString then turn each of the 16 digest bytes into two hex
 * digits.
 */
package com.zalsavan.xuexinbao.utils;

import java.security.MessageDigest;

public class Md5Utils {

	// 返回形式为数字跟字符串
    private static String byteToArrayString(byte bByte) {
            int iRet = bByte;
            // Java bytes are signed, so negative values are shifted into 0..255; for example -1
            // becomes 255, which gives digits 15 and 15, written as ff.
            if (iRet < 0) {
                    iRet += 256;
            }
            int iD1 = iRet / 16;
            int iD2 = iRet % 16;
            return strDigits[iD1] + strDigits[iD2];
    }

    // 转换字节数组为16进制字串
    private static String byteToString(byte[] bByte) {
            StringBuffer sBuffer = new StringBuffer();
            for (int i = 0; i < bByte.length; i++) {
                    sBuffer.append(byteToArrayString(bByte[i]));
            }
            return sBuffer.toString();
    }

    private static final String strDigits[] = { "0", "1", "2", "3", "4", "5",
                    "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    public Md5Utils() {
    }
    
    /**
	 *生成32位大写MD5
	 *@param pwd 账号密码key
	 */
	public static String md5(String pwd) {
		new Md5Utils();
		return computeMd5(pwd);
	}
		
		private static String computeMd5(String input) {
			try {
				// A null input returns null, and so does any exception while getting the digest.
				if (input == null)
					return null;
				MessageDigest msgDigest = null;
				msgDigest = MessageDigest.getInstance("MD5");
				byte[] bytes = msgDigest.digest(input.getBytes());
				// 全部返回大写
				String strMd5 = byteToString(bytes);
				return strMd5.toUpperCase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
}

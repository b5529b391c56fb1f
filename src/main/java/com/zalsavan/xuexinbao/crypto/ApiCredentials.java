package com.zalsavan.xuexinbao.crypto;

/**
 * api调用的appid和secretKey
 */
public class ApiCredentials {

	/**
	 * appid
	 */
    public static String appId = "YOUR_APP_ID";
    
    /**
     * secretKey
     */
    public static String secretKey = "YOUR_SECRET_KEY";
    
}

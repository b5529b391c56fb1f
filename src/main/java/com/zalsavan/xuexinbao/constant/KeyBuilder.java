/*
 * Produces a static key string by appending the characters of a fixed array one by one.
 */
package com.zalsavan.xuexinbao.constant;

/**
 * @function 逐个拼接字符生成密钥字符串
 * 
 */
public class KeyBuilder {

    /**
     * Computed once when the class is first loaded; it is not final, so any class can reassign it.
     */
    public static String KEY = buildKey();

    /**
     * @return 拼接后的密钥字符串
     */
	private static String buildKey() {
        String key = new String();
        // 占位密钥
        char []keyCode = {
                '0', '0', '0', '0', '0', '0', '0', '0',
                '0', '0', '0', '0', '0', '0', '0', '0',
                '0', '0', '0', '0', '0', '0', '0', '0',
                '0', '0', '0', '0', '0', '0', '0', '0'
        };
        for(int i = 0;i<keyCode.length;i++) {
            key += keyCode[i];
        }
        return key;
    }

}

/*
 * Holds a balance string and merchant name; the no-argument constructor leaves both null, and the
 * full constructor keeps only these two of its five arguments.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 商家与用户余额Bean
 * 
 */
public class MerchantBalance {
	private String balance;
	private String merchantName;

	public MerchantBalance() {
	}

	// accountinfo、merchantid 与 errno 不保存
	public MerchantBalance(String balance, String accountInfo, String merchantName, String merchantId, int errno) {
		this.balance = balance;
		this.merchantName = merchantName;
	}

	public String getBalance() {
		return balance;
	}

	public String getMerchantName() {
		return merchantName;
	}
}

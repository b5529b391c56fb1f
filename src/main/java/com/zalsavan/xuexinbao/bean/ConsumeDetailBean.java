/*
 * Holds one consumption record as seven strings fixed at construction.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 消费记录Bean
 * 
 */
public class ConsumeDetailBean {
	private String payTime;
	private String creditFlag;// iscredit
	private String merchantName;
	private String payMoney;
	private String totalMoney;
	private String couponMoney;
	private String balanceMoney;

	// new 不保存
	public ConsumeDetailBean(String payTime, String creditFlag, String merchantName, String payMoney, String isNew,
			String totalMoney, String couponMoney, String balanceMoney) {
		// The fifth argument, isNew, is dropped, so the sixth fills totalMoney and the seventh and
		// eighth fill couponMoney and balanceMoney.
		this.payTime = payTime;
		this.creditFlag = creditFlag;
		this.merchantName = merchantName;
		this.payMoney = payMoney;
		this.totalMoney = totalMoney;
		this.couponMoney = couponMoney;
		this.balanceMoney = balanceMoney;
	}

	public String getPayTime() {
		return payTime;
	}

	/**
	 * The flag is returned as raw text; this class gives it no meaning, so callers compare the
	 * text themselves.
	 */
	public String getCreditFlag() {
		return creditFlag;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public String getCouponMoney() {
		return couponMoney;
	}

	public String getBalanceMoney() {
		return balanceMoney;
	}
}

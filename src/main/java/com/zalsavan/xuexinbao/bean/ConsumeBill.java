/*
 * Holds one consumption bill's shop name, pay time and four money amounts as strings, fixed at
 * construction and never converted to numbers here.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 消费账单明细Bean
 * 
 */
public class ConsumeBill {
	private String shopName;
	private String payTime;
	private String payMoney;// 实付
	private String allMoney;// 原价
	private String redMoney;// 红包抵扣
	private String xxbMoney;// 使用余额

	/**
	 * After shop and time, the money arguments come as paid, original, coupon, then balance,
	 * matching field order.
	 */
	public ConsumeBill(String shopName, String payTime, String payMoney, String allMoney, String redMoney,
			String xxbMoney) {
		this.shopName = shopName;
		this.payTime = payTime;
		this.payMoney = payMoney;
		this.allMoney = allMoney;
		this.redMoney = redMoney;
		this.xxbMoney = xxbMoney;
	}

	public String getShopName() {
		return shopName;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getAllMoney() {
		return allMoney;
	}

	public String getRedMoney() {
		return redMoney;
	}

	public String getXxbMoney() {
		return xxbMoney;
	}
}

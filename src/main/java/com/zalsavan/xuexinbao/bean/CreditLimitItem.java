/*
 * Holds one coupon record from the user's list as eight strings fixed at construction; useState
 * and goodsType keep the codes noted beside them and are not mapped to enums.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 我的红包Bean
 * 
 */
public class CreditLimitItem {
	private String label;// 信用购标签 "0"/"1"
	private String minSpend;
	private String startDate;
	private String endDate;
	private String amount;
	private String scope;// 红包名
	private String useState;// "0" 未使用 "1" 已使用 "2" 已过期
	private String goodsType;// "0" 普通 "1" 定向

	/**
	 * Arguments follow field order exactly, with scope sixth, between amount and useState.
	 */
	public CreditLimitItem(String label, String minSpend, String startDate, String endDate, String amount,
			String scope, String useState, String goodsType) {
		this.label = label;
		this.minSpend = minSpend;
		this.startDate = startDate;
		this.endDate = endDate;
		this.amount = amount;
		this.scope = scope;
		this.useState = useState;
		this.goodsType = goodsType;
	}

	public String getLabel() {
		return label;
	}

	public String getMinSpend() {
		return minSpend;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getAmount() {
		return amount;
	}

	public String getScope() {
		return scope;
	}

	public String getUseState() {
		return useState;
	}

	public String getGoodsType() {
		return goodsType;
	}
}

/*
 * Read-only row for a merchant list, built in one step from eight values of which seven are kept;
 * every value, including rebate, distance and the payment flag, stays a string and is returned
 * unchanged by its getter.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 商家列表项Bean
 * 
 */
public class MerchantBean {
	private String id;
	private String name;
	private String rebate;// 返现比例
	private String imageUrl;
	/**
	 * Kept as received text; no unit or formatting is applied here.
	 */
	private String distance;
	private String payFlag;// open: "0" 不能付款
	private String message;// 人均消费

	// data2 不保存
	public MerchantBean(String id, String name, String rebate, String imageUrl, String distance, String data2,
			String payFlag, String message) {
		this.id = id;
		this.name = name;
		this.rebate = rebate;
		this.imageUrl = imageUrl;
		this.distance = distance;
		this.payFlag = payFlag;
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRebate() {
		return rebate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDistance() {
		return distance;
	}

	public String getPayFlag() {
		return payFlag;
	}

	public String getMessage() {
		return message;
	}
}

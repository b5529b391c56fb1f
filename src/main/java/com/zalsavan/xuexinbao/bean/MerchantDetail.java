/*
 * Describes one merchant's detail page: text fields, a list of image URLs, image-and-text pairs
 * and a payment status. The no-argument constructor gives an empty image array, an empty pair list
 * and payStatus "0", so a default instance can be shown without null checks. The full constructor
 * replaces all of these with its arguments as passed, nulls included.
 */
package com.zalsavan.xuexinbao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 商家详情Bean
 * 
 */
public class MerchantDetail {
	private String merchantId;
	private String description;
	/**
	 * Starts empty rather than null so loops over the images work on a default instance.
	 */
	private String[] imageUrls = new String[0];
	private String perCapita;// 人均消费
	private String score;// 人气 0-100
	private String goldFlag;// 金牌商家
	private String cashbackFlag;// 返现
	private String tel;
	private String address;
	private List<PairBean> imageTextList = new ArrayList<PairBean>();
	private String payStatus = "0";// open: "0" 不能付款

	public MerchantDetail() {
	}

	// merchantname、openMsg 与 status 不保存
	public MerchantDetail(String merchantId, String merchantName, String description, String[] imageUrls,
			String perCapita, String score, String goldFlag, String cashbackFlag, String tel, String address,
			ArrayList<PairBean> imageTextList, String payStatus, String openMsg, String status) {
		this.merchantId = merchantId;
		this.description = description;
		this.imageUrls = imageUrls;
		this.perCapita = perCapita;
		this.score = score;
		this.goldFlag = goldFlag;
		this.cashbackFlag = cashbackFlag;
		this.tel = tel;
		this.address = address;
		this.imageTextList = imageTextList;
		this.payStatus = payStatus;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it show up in this object.
	 */
	public String[] getImageUrls() {
		return imageUrls;
	}

	public String getPerCapita() {
		return perCapita;
	}

	public String getScore() {
		return score;
	}

	public String getGoldFlag() {
		return goldFlag;
	}

	public String getCashbackFlag() {
		return cashbackFlag;
	}

	public String getTel() {
		return tel;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<PairBean> getImageTextList() {
		return imageTextList;
	}

	public String getPayStatus() {
		return payStatus;
	}
}

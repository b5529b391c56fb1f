/*
 * Holds one saved bank card as four strings; the getters rename the fields, so getId returns bcid
 * and getCardNo returns bankId.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 用户银行卡Bean
 * 
 */
public class BankCard2 {
	private String bcid;// 银行卡记录id
	private String bankName;
	private String bankPic;
	private String bankId;// 卡号（或尾号）

	public BankCard2(String bcid, String bankName, String bankPic, String bankId) {
		this.bcid = bcid;
		this.bankName = bankName;
		this.bankPic = bankPic;
		this.bankId = bankId;
	}

	public String getId() {
		return bcid;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankImageUrl() {
		return bankPic;
	}

	public String getCardNo() {
		return bankId;
	}
}

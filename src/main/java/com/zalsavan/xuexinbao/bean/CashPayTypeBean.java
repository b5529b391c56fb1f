/*
 * Holds one cash-out repayment option as id, day-count and rate strings; day and radio need
 * parsing before any fee arithmetic.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 提现还款方式Bean
 * 
 */
public class CashPayTypeBean {
	private String id;// tixiansetid
	private String day;// 天数
	private String radio;// 费率

	public CashPayTypeBean(String id, String day, String radio) {
		this.id = id;
		this.day = day;
		this.radio = radio;
	}

	public String getId() {
		return id;
	}

	public String getDay() {
		return day;
	}

	public String getRadio() {
		return radio;
	}
}

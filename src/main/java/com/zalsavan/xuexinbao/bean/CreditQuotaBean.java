/*
 * Holds three credit figures as strings, set once by the constructor in field order and returned
 * unchanged by the getters.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 信用额度Bean
 * 
 */
public class CreditQuotaBean {
	private String maxCredit;// quota
	private String creditValue;// initial
	private String creditScore;// step

	public CreditQuotaBean(String maxCredit, String creditValue, String creditScore) {
		this.maxCredit = maxCredit;
		this.creditValue = creditValue;
		this.creditScore = creditScore;
	}

	public String getMaxCredit() {
		return maxCredit;
	}

	public String getCreditValue() {
		return creditValue;
	}

	public String getCreditScore() {
		return creditScore;
	}
}

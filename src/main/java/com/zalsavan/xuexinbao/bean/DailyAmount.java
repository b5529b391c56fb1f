/*
 * Pairs a time string with an amount string, both fixed at construction and returned unchanged.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 按日金额Bean
 * 
 */
public class DailyAmount {
	private String time;
	private String amount;

	public DailyAmount(String time, String amount) {
		this.time = time;
		this.amount = amount;
	}

	public String getTime() {
		return time;
	}

	public String getAmount() {
		return amount;
	}
}

/*
 * Read-only withdrawal record holding the submit time, amount and transfer time as strings, each
 * set once in the constructor and returned unchanged by its getter.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 提现记录Bean
 * 
 */
public class Settlement {
	private String submitTime;
	private String money;
	private String transferTime;

	public Settlement(String submitTime, String money, String transferTime) {
		this.submitTime = submitTime;
		this.money = money;
		this.transferTime = transferTime;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public String getMoney() {
		return money;
	}

	public String getTransferTime() {
		return transferTime;
	}
}

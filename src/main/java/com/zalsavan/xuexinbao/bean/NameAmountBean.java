/*
 * Pairs a text name with a double amount, set only through the constructor.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 名字对应金额Bean
 * 
 */
public class NameAmountBean {
	/**
	 * 名字
	 */
	private String name;
	
	/**
	 * 金额
	 */
	private double amount;
	
	public NameAmountBean(){
	};
	
	/**
	 * 
	 * @param name    名字
	 * @param amount  金额
	 */
	public NameAmountBean(String name, double amount){
		this.name = name;
		this.amount = amount;
	};

	public String getName() {
		return name;
	}

	public double getAmount() {
		return amount;
	}

	// 分期月数与月费率
	public String getPeriod() {
		// getPeriod and getPeriods return name and getRate returns amount, so an installment
		// option reuses the same two fields.
		return name;
	}

	public String getPeriods() {
		return name;
	}

	public double getRate() {
		return amount;
	}
}

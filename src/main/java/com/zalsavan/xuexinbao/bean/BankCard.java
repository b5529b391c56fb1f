/*
 * Carries a bank's id and name, both fixed by the constructor and read through getters, plus
 * account-holder and branch fields that toString reports.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 银行卡信息Bean
 * 
 */
public class BankCard {

	/**
	 * 真实姓名
	 */
	private String trueName;

	/**
	 * 银行名字id
	 */
	private String bankNameId;

	/**
	 * 银行名字
	 */
	private String bankName;

	/**
	 * 省
	 */
	private String bankcardProvince;
	
	/**
	 * 市
	 */
	private String bankcardCity;
	
	/**
	 * 具体分行
	 */
	private String bankcardBranch;
	
	/**
	 * 银行卡号
	 */
	private String bankcardId;

	/**
	 * 
	 * @param bankNameId  银行名字id
	 * @param bankName    银行名字
	 */
	public BankCard(String bankNameId, String bankName) {
		this.bankNameId = bankNameId;
		this.bankName = bankName;
	}
	
	public String getBankNameId() {
		return bankNameId;
	}
	public String getBankName() {
		return bankName;
	}
	
	@Override
	public String toString() {
		// Prints all seven fields as key=value pairs with the bank id last; string concatenation
		// renders any unset field as null.
		return "BeanXianShiCard [truename=" + trueName + ", bankname=" + bankName + ", bankcard_province="
				+ bankcardProvince + ", bankcard_city=" + bankcardCity + ", bankcard_branch=" + bankcardBranch
				+ ", bankcard_id=" + bankcardId + ", banknameid=" + bankNameId + "]";
	}

}

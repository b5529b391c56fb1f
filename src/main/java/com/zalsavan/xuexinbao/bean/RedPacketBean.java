/*
 * Mutable red-packet record of id, name and amount, all kept as strings and filled through
 * setters, since no constructor takes values.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 红包信息Bean
 * 
 */
public class RedPacketBean {
	/**
	 * 红包ID
	 */
	private String redId;
	
	/**
	 * 红包名字
	 */
	private String redName;
	
	/**
	 * 红包金额
	 */
	private String redMoney;
	
	
	public String getRedId() {
		return redId;
	}
	public void setRedId(String redId) {
		this.redId = redId;
	}
	public String getRedName() {
		return redName;
	}
	public void setRedName(String redName) {
		this.redName = redName;
	}
	/**
	 * The amount is text, so callers must parse it before any arithmetic.
	 */
	public String getRedMoney() {
		return redMoney;
	}
	public void setRedMoney(String redMoney) {
		this.redMoney = redMoney;
	}
	
	@Override
	public String toString() {
		return "RedInfoSHowMerchantPayBean [redid=" + redId + ", redname=" + redName + ", redmoney=" + redMoney
				+ "]";
	}
}

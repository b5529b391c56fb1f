/*
 * Holds one usable coupon as nine strings. Flags stay as text and limit and money are not parsed,
 * so comparing them against an order total is up to the caller.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 可用红包Bean
 * 
 */
public class CouponItem {
	private String creditFlag;// 信用购 "1"/"0"
	private String validFlag;// 可用 "1"/"0"
	private String limit;// 满多少可用
	private String startTime;
	private String id;
	private String endTime;
	private String money;
	private String name;
	private String targetedFlag;// "0" 普通 "1" 定向

	/**
	 * id sits fifth, between startTime and endTime, and all nine parameters are Strings, so a
	 * swapped pair compiles and is stored unnoticed.
	 */
	public CouponItem(String creditFlag, String validFlag, String limit, String startTime, String id,
			String endTime, String money, String name, String targetedFlag) {
		this.creditFlag = creditFlag;
		this.validFlag = validFlag;
		this.limit = limit;
		this.startTime = startTime;
		this.id = id;
		this.endTime = endTime;
		this.money = money;
		this.name = name;
		this.targetedFlag = targetedFlag;
	}

	public String getCreditFlag() {
		return creditFlag;
	}

	public String getValidFlag() {
		return validFlag;
	}

	public String getLimit() {
		return limit;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getId() {
		return id;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getTargetedFlag() {
		return targetedFlag;
	}
}

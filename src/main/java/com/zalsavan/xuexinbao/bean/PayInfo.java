/*
 * Payment confirmation data: merchant name, amounts, payment mode, an optional red packet, point
 * usage and cashback rate. The no-argument constructor yields payMode, isUsePoint, payMoney and
 * returnPointRate all at "0" and the rest null; the full constructor keeps eight of its ten
 * arguments.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 付款确认信息Bean
 * 
 */
public class PayInfo {
	private String merchantName;
	private String originMoney;// 消费金额
	private String payMode = "0";// "1" 学信宝 "2" 支付宝 "3" 百付宝
	/**
	 * Null when built with the no-argument constructor.
	 */
	private RedPacketBean redEnvelope;
	/**
	 * A flag string whose default is "0" when built without arguments.
	 */
	private String isUsePoint = "0";// pointstatus
	private String usablePoint;
	private String payMoney = "0";// 实付金额
	private String returnPointRate = "0";// 返现比例(%)

	public PayInfo() {
	}

	// merchantid 与 returnpoint 不保存
	public PayInfo(String merchantName, String merchantId, String originMoney, String payMode,
			RedPacketBean redEnvelope, String isUsePoint, String usablePoint, String returnPoint, String payMoney,
			String returnPointRate) {
		this.merchantName = merchantName;
		this.originMoney = originMoney;
		this.payMode = payMode;
		this.redEnvelope = redEnvelope;
		this.isUsePoint = isUsePoint;
		this.usablePoint = usablePoint;
		this.payMoney = payMoney;
		this.returnPointRate = returnPointRate;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getOriginMoney() {
		return originMoney;
	}

	public String getPayMode() {
		return payMode;
	}

	public RedPacketBean getRedEnvelope() {
		return redEnvelope;
	}

	public String getIsUsePoint() {
		return isUsePoint;
	}

	public String getUsablePoint() {
		return usablePoint;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getReturnPointRate() {
		return returnPointRate;
	}

}

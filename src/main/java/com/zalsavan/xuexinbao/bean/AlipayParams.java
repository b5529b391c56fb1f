/*
 * Holds the fields of one Alipay order request as strings; they are read only through getters,
 * since there are no setters.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 支付宝支付参数Bean
 * 
 */
public class AlipayParams {
	private String service;
	private String partner;
	private String outTradeNo;
	private String inputCharset;
	private String notifyUrl;
	private String subject;
	private String paymentType;
	private String sellerId;
	private String totalFee;
	private String body;
	private String itBPay;

	/**
	 * With no setters, an object built here returns null from every getter.
	 */
	public AlipayParams() {
	}

	// sign_type 与 errno 不保存
	public AlipayParams(String service, String partner, String outTradeNo, String inputCharset, String signType,
			String notifyUrl, String subject, String paymentType, String sellerId, String totalFee, String body,
			String itBPay, int errno) {
		// Only eleven of the thirteen arguments are stored; signType, which is fifth, and errno,
		// which is last, must still be passed, so callers supply the full list in this order.
		this.service = service;
		this.partner = partner;
		this.outTradeNo = outTradeNo;
		this.inputCharset = inputCharset;
		this.notifyUrl = notifyUrl;
		this.subject = subject;
		this.paymentType = paymentType;
		this.sellerId = sellerId;
		this.totalFee = totalFee;
		this.body = body;
		this.itBPay = itBPay;
	}

	public String getService() {
		return service;
	}

	public String getPartner() {
		return partner;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public String getInputCharset() {
		return inputCharset;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getSubject() {
		return subject;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public String getBody() {
		return body;
	}

	public String getItBPay() {
		return itBPay;
	}
}

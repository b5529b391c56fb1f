/*
 * Read-only record of one instalment application, carrying its id, time, goods, instalment method
 * and status code as strings exactly as given to the constructor.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 分期记录Bean
 * 
 */
public class LoanItem {
	private String loanId;
	private String time;
	private String goods;
	private String message;// 分期方式
	/**
	 * Held as a string, so callers compare against the quoted codes, not integers.
	 */
	private String status;// "0" 待受理 "1" 已受理 "2" 已拒绝 "3" 已确认 "4" 已完成

	public LoanItem(String loanId, String time, String goods, String message, String status) {
		this.loanId = loanId;
		this.time = time;
		this.goods = goods;
		this.message = message;
		this.status = status;
	}

	public String getLoanId() {
		return loanId;
	}

	public String getTime() {
		return time;
	}

	public String getGoods() {
		return goods;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}
}

/*
 * Holds one settled bill from the history list, with all eight values kept exactly as the strings
 * passed in and no setters.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 历史账单Bean
 * 
 */
public class BillBean {
	private String historyBillId;
	private String type;
	private String payDay;
	private String penalty;// 滞纳金
	private String paidTime;
	private String paid;
	private String loanDetailId;
	private String itemName;

	/**
	 * Arguments follow field order; paid comes before loanDetailId and itemName is last, so
	 * swapping two of these same-typed strings compiles without any warning.
	 */
	public BillBean(String historyBillId, String type, String payDay, String penalty, String paidTime, String paid,
			String loanDetailId, String itemName) {
		this.historyBillId = historyBillId;
		this.type = type;
		this.payDay = payDay;
		this.penalty = penalty;
		this.paidTime = paidTime;
		this.paid = paid;
		this.loanDetailId = loanDetailId;
		this.itemName = itemName;
	}

	public String getHistoryBillId() {
		return historyBillId;
	}

	public String getType() {
		return type;
	}

	public String getPayDay() {
		return payDay;
	}

	public String getPenalty() {
		return penalty;
	}

	public String getPaidTime() {
		return paidTime;
	}

	public String getPaid() {
		return paid;
	}

	public String getLoanDetailId() {
		return loanDetailId;
	}

	public String getItemName() {
		return itemName;
	}
}

/*
 * Holds one pending bill as strings fixed at construction. No amount is parsed here, so any
 * arithmetic on repaid, late-fee or pending values is left to the caller.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 待还账单Bean
 * 
 */
public class Bill {
	private String type;// "1" 消费 "2" 白条 "3" 提现
	private String payDay;
	private String title;
	private String repaidMoney;// 已还
	private String lateFee;// 滞纳金
	private String pendingMoney;// 待还
	private String loanDetailId;
	private String status;// 顶层 data2，每张账单相同

	// totalmoney 不保存
	public Bill(String type, String payDay, String title, String totalMoney, String repaidMoney, String lateFee,
			String pendingMoney, String loanDetailId, String status) {
		// Because the fourth argument, totalMoney, is dropped, the fifth argument fills
		// repaidMoney and each later one moves up a field.
		this.type = type;
		this.payDay = payDay;
		this.title = title;
		this.repaidMoney = repaidMoney;
		this.lateFee = lateFee;
		this.pendingMoney = pendingMoney;
		this.loanDetailId = loanDetailId;
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public String getPayDay() {
		return payDay;
	}

	public String getTitle() {
		return title;
	}

	public String getRepaidMoney() {
		return repaidMoney;
	}

	public String getLateFee() {
		return lateFee;
	}

	public String getPendingMoney() {
		return pendingMoney;
	}

	public String getLoanDetailId() {
		return loanDetailId;
	}

	public String getStatus() {
		return status;
	}
}

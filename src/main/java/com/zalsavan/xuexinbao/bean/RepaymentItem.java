/*
 * Read-only line of an instalment repayment plan: period number, due date, total, late fee, amount
 * still owed, repayment time and status, all strings set once in the constructor.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 分期还款计划Bean
 * 
 */
public class RepaymentItem {
	private String issue;// 期数
	private String lastDate;// 最后还款日
	/**
	 * Amounts are kept as text; any arithmetic needs the caller to parse them first.
	 */
	private String allMoney;
	private String fines;// 滞纳金
	private String repayAmount;// 待还
	private String backMoneyTime;// 还款时间
	private String status;

	public RepaymentItem(String issue, String lastDate, String allMoney, String fines, String repayAmount,
			String backMoneyTime, String status) {
		this.issue = issue;
		this.lastDate = lastDate;
		this.allMoney = allMoney;
		this.fines = fines;
		this.repayAmount = repayAmount;
		this.backMoneyTime = backMoneyTime;
		this.status = status;
	}

	public String getIssue() {
		return issue;
	}

	public String getLastDate() {
		return lastDate;
	}

	public String getAllMoney() {
		return allMoney;
	}

	public String getFines() {
		return fines;
	}

	public String getRepayAmount() {
		return repayAmount;
	}

	public String getBackMoneyTime() {
		return backMoneyTime;
	}

	public String getStatus() {
		return status;
	}
}

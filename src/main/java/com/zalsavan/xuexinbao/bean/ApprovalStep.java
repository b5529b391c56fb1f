/*
 * Holds one approval progress step as status, time and operator strings, each stored exactly as
 * passed, null included.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 分期申请进度Bean
 * 
 */
public class ApprovalStep {
	private String status;// "1" 已完成
	private String time;
	private String operator;

	public ApprovalStep(String status, String time, String operator) {
		this.status = status;
		this.time = time;
		this.operator = operator;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getOperator() {
		return operator;
	}
}

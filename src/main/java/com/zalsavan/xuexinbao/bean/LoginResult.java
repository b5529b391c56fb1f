/*
 * Holds the signed-in user's details in public mutable fields that any caller can read or
 * overwrite directly.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 登录返回的用户信息Bean
 * 
 */
public class LoginResult {
	public String userId;
	public String userName;
	public String creditLevel;
	public String hasPayPwd;
	public String degree;
	// 服务器不返回以下三项
	public String bd;
	public String userMaxMoney;
	public String payMode;

	// servicetel 不保存
	public LoginResult(String userId, String userName, String creditLevel, String hasPayPwd, String serviceTel,
			String degree) {
		// The constructor leaves bd, userMaxMoney and payMode at null; they only get values by
		// direct field assignment.
		this.userId = userId;
		this.userName = userName;
		this.creditLevel = creditLevel;
		this.hasPayPwd = hasPayPwd;
		this.degree = degree;
	}
}

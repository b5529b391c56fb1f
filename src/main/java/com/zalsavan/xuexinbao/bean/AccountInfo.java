/*
 * Holds the account summary as twelve strings fixed at construction. Several getters use names
 * unlike their fields: for example, getCreditLimit returns quota and getAccountStatus returns
 * userStatus.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 我的账户信息Bean
 * 
 */
public class AccountInfo {
	private String balance;// 余额
	private String quota;// 信用额度
	private String tel;// 手机号
	private String creditLevel;// 信用等级
	private String auditStatus;// 审核状态
	private String userStatus;// 用户状态
	private String headPic;// 头像
	private String serviceTel;// 客服电话
	private String point;// 信用值
	private String nickname;// 昵称
	private String degree;// 资料完成度
	private String trueName;// 真实姓名

	/**
	 * Arguments follow field order, ending with nickname, degree and trueName; all twelve are
	 * Strings, so a swapped pair compiles and is stored without notice.
	 */
	public AccountInfo(String balance, String quota, String tel, String creditLevel, String auditStatus,
			String userStatus, String headPic, String serviceTel, String point, String nickname, String degree,
			String trueName) {
		this.balance = balance;
		this.quota = quota;
		this.tel = tel;
		this.creditLevel = creditLevel;
		this.auditStatus = auditStatus;
		this.userStatus = userStatus;
		this.headPic = headPic;
		this.serviceTel = serviceTel;
		this.point = point;
		this.nickname = nickname;
		this.degree = degree;
		this.trueName = trueName;
	}

	public String getBalance() {
		return balance;
	}

	public String getCreditLimit() {
		return quota;
	}

	public String getMobile() {
		return tel;
	}

	public String getCreditLevel() {
		return creditLevel;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public String getAccountStatus() {
		return userStatus;
	}

	public String getAvatarUrl() {
		return headPic;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	/**
	 * Returns trueName, not nickname; getNickname is the separate accessor for that.
	 */
	public String getUserName() {
		return trueName;
	}

	public String getNickname() {
		return nickname;
	}

	public String getProfileProgress() {
		return degree;
	}

	/**
	 * Returns the point field.
	 */
	public String getCreditUsed() {
		return point;
	}
}

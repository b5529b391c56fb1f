/*
 * Read-only user profile: a pay-status string, avatar URL, phone and nickname. The pay status
 * stays a raw string, so any numeric comparison must parse it first.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 用户资料Bean
 * 
 */
public class UserProfile {
	private String payStatus;// creditlevel, >0 可设置支付密码
	private String avatarUrl;
	private String tel;
	private String nickname;

	public UserProfile(String payStatus, String avatarUrl, String tel, String nickname) {
		this.payStatus = payStatus;
		this.avatarUrl = avatarUrl;
		this.tel = tel;
		this.nickname = nickname;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getTel() {
		return tel;
	}

	public String getNickname() {
		return nickname;
	}
}

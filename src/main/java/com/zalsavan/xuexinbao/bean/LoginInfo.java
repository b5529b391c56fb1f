/*
 * Read-only result of checking a phone number: whether it is registered, the device id bound to
 * it, and whether the account is locked, all as raw string codes.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 手机号注册状态Bean
 * 
 */
public class LoginInfo {
	private String registerState;// res: "0" 未注册 "1" 已注册
	private String mobileId;// 绑定的设备id
	private String lockStatus;// isdie: "1" 已封号

	public LoginInfo(String registerState, String mobileId, String lockStatus) {
		this.registerState = registerState;
		this.mobileId = mobileId;
		this.lockStatus = lockStatus;
	}

	public String getRegisterState() {
		return registerState;
	}

	public String getMobileId() {
		return mobileId;
	}

	public String getLockStatus() {
		return lockStatus;
	}

}

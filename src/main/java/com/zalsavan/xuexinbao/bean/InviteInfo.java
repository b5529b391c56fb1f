/*
 * Immutable holder for an invitation: a QR code image URL, the invite code, an amount kept as
 * text, and the ShareInfo used when sharing it, each set once in the constructor.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 邀请信息Bean
 * 
 */
public class InviteInfo {
	private String qrCodeUrl;
	private String inviteCode;
	private String money;
	private ShareInfo shareInfo;

	public InviteInfo(String qrCodeUrl, String inviteCode, String money, ShareInfo shareInfo) {
		this.qrCodeUrl = qrCodeUrl;
		this.inviteCode = inviteCode;
		this.money = money;
		this.shareInfo = shareInfo;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getMoney() {
		return money;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}
}

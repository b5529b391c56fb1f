/*
 * Share content built through chained constructors: each longer form calls the shorter one, so url
 * and title are set first, then content and image, then the reminder time. Fields the chosen
 * constructor does not cover stay null.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 分享信息Bean
 * 
 */
public class ShareInfo {
	private String url;
	private String title;
	private String content;
	private String imageUrl;
	private String remind;// 提示时间

	public ShareInfo() {
	}

	public ShareInfo(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public ShareInfo(String url, String title, String content, String imageUrl) {
		this(url, title);
		this.content = content;
		this.imageUrl = imageUrl;
	}

	// invitecode 不保存
	public ShareInfo(String url, String title, String remind, String inviteCode, String content, String imageUrl) {
		this(url, title, content, imageUrl);
		this.remind = remind;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns the remind value passed to the six-argument constructor, and null for every other
	 * constructor.
	 */
	public String getBetweenTime() {
		return remind;
	}
}

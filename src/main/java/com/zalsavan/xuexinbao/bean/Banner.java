/*
 * Holds one banner's image, link and title plus its share URL, picture and title as strings, set
 * once by the constructor and never changed afterwards.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 轮播图Bean
 * 
 */
public class Banner {
	private String imageUrl;
	private String linkUrl;
	private String title;
	private String shareUrl;
	private String sharePic;
	private String shareTitle;

	// id 不保存
	public Banner(String id, String imageUrl, String linkUrl, String title, String shareUrl, String sharePic,
			String shareTitle) {
		// The arguments after id map onto the fields in declared order, so the fifth argument
		// becomes shareUrl.
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
		this.title = title;
		this.shareUrl = shareUrl;
		this.sharePic = sharePic;
		this.shareTitle = shareTitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getSharePic() {
		return sharePic;
	}

	public String getShareTitle() {
		return shareTitle;
	}
}

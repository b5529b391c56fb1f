package com.zalsavan.xuexinbao.imagscroll;

/**
 * In this package it is called only by ItemClickTouchListener on a short tap, with values taken at
 * the current item index.
 */
public interface ImageClickCallback {
	
	/**
	 * onImageClick 图片点击回调
	 * @param destAddress 点击图片要跳转的地址
	 * @param title 要跳转页面的名称
	 * @param shareUrl 分享出去显示的地址
	 * @param sharePic 分享出去显示的图片地址
	 * @param shareText 分享出去显示的文本
	 */
	void onImageClick(String destAddress,String title,String shareUrl,String sharePic,String shareText);
}

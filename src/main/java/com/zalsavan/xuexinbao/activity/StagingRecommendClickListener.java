package com.zalsavan.xuexinbao.activity;

import android.view.View;

class StagingRecommendClickListener implements View.OnClickListener{
	final  XXBStagingActivity activity;
	private final String productName;
	private final String productPrice;
	StagingRecommendClickListener(XXBStagingActivity activity, String productName, String productPrice){
		this.activity=activity;
		this.productName=productName;
		 this.productPrice=productPrice;
	
}
	@Override
	public void onClick(View v) {
		// The recommended product's name fills the link field and productPrice fills the price
		// field; the click is logged with the name.
		activity.goodsLinkInput.setText(productName);
		activity.goodsPriceInput.setText(productPrice);
		activity.activity.recordEvent(activity.activity, "100032", "点击白条推荐商品:"+productName, 1);
	}
}

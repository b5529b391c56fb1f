package com.zalsavan.xuexinbao.activity;

import android.view.View;

class StagingRecommendClickListener implements View.OnClickListener{
	final  XXBStagingActivity activity;
	private final String productName;
	private final String productDesc;
	StagingRecommendClickListener(XXBStagingActivity activity, String productName, String productDesc){
		this.activity=activity;
		this.productName=productName;
		 this.productDesc=productDesc;
	
}
	@Override
	public void onClick(View v) {
		// The recommended product's name fills the link field and productDesc fills the price
		// field; the click is logged with the name.
		activity.goodsLinkInput.setText(productName);
		activity.goodsPriceInput.setText(productDesc);
		activity.activity.recordEvent(activity.activity, "100032", "点击白条推荐商品:"+productName, 1);
	}
}

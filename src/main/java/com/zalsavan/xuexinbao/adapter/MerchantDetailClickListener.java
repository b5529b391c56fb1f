/*
 * Opens the merchant detail screen for the row's merchant on tap, passing its id as the merchantid
 * extra, then records an event labelled with the merchant's name. Unlike InputMoneyClickListener,
 * no response code check stands in front of the launch.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.XXBMerchantDetailActivity;
import com.zalsavan.xuexinbao.bean.MerchantBean;

class MerchantDetailClickListener implements View.OnClickListener {
	private final MerchantBean bean;
	final MerchantAdapter adapter;
	MerchantDetailClickListener(MerchantAdapter adapter, MerchantBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,
				XXBMerchantDetailActivity.class);
		intent.putExtra("merchantid", bean.getId());
		adapter.activity.startActivity(intent);
		adapter.activity.recordEvent(adapter.activity, "", bean.getName() + "", 1);
	}
}

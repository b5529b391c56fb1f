/*
 * Opens the amount entry screen for a merchant when its pay button is tapped, passing the merchant
 * id, and then records an event labelled with the merchant's name. The screen only opens when
 * ResponseCodeHandler.checkResultContinue returns true for the activity and the static
 * XXBMainActivity.errorCode.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.XXBInputMoneyActivity;
import com.zalsavan.xuexinbao.activity.XXBMainActivity;
import com.zalsavan.xuexinbao.bean.MerchantBean;
import com.zalsavan.xuexinbao.utils.ResponseCodeHandler;

class InputMoneyClickListener implements View.OnClickListener {
	private final MerchantBean bean;
	final MerchantAdapter adapter;

	InputMoneyClickListener(MerchantAdapter adapter, MerchantBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {

		if (ResponseCodeHandler.checkResultContinue(adapter.activity, XXBMainActivity.errorCode)) {
			Intent intent = new Intent(adapter.activity,
					XXBInputMoneyActivity.class);
			intent.putExtra("merchantid", bean.getId());
			adapter.activity.startActivity(intent);
			adapter.activity.recordEvent(adapter.activity, "", bean.getName() + "", 1);
		}
	}

}

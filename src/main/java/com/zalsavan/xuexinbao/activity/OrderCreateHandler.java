/*
 * Handles the order-creation result on the payment confirmation screen. It always closes any
 * showing loading dialog first. For message 2 it passes a String order to the payment flow, but
 * only when the order is non-empty and contains "service_code"; otherwise it reports a failed
 * order.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalsavan.xuexinbao.utils.ToastUtils;

class OrderCreateHandler extends Handler {
	final XXBAffirmPayInfo activity;

	OrderCreateHandler(XXBAffirmPayInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if(this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.cancel();
		}

		switch(message.what) {
		case 2:
			// A non-String or null payload is ignored without any toast.
			if(message.obj != null && message.obj instanceof String) {
				String order = (String)message.obj;
				if(TextUtils.isEmpty(order) || !order.contains("service_code")) {
					ToastUtils.showToast(this.activity.getApplicationContext(), "订单创建失败");
					return;
				}

				this.activity.doBaiduPay(order);
			}
		default:
		}
	}
}

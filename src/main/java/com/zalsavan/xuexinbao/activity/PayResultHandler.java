/*
 * Interprets the payment result delivered in message 2. It decides from the result status: "9000"
 * shows success, opens the consumption record and closes this screen; "8000" reports that the
 * result is being confirmed; anything else reports failure.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalsavan.xuexinbao.pay.PayResult;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class PayResultHandler extends Handler {
	final XXBAffirmPayInfo activity;

	PayResultHandler(XXBAffirmPayInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
		case 2:
			// The payload is cast to String, so message 2 must carry the raw result text.
			PayResult payResult = new PayResult((String)message.obj);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			if(TextUtils.equals(resultStatus, "9000")) {
				ToastUtils.showToast(this.activity.getApplicationContext(), "支付成功");
				Intent intent = new Intent(this.activity.selfActivity, XXBConsumRecordActivity.class);
				// The "solo" extra is set to true for the record screen.
				intent.putExtra("solo", true);
				this.activity.startActivity(intent);
				// This screen is finished through the activity stack after the record screen
				// starts, so back does not return to the paid order.
				this.activity.activityStack.finishActivity(this.activity.selfActivity);
			} else if(TextUtils.equals(resultStatus, "8000")) {
				ToastUtils.showToast(this.activity.getApplicationContext(), "支付结果确认中");
			} else {
				ToastUtils.showToast(this.activity.getApplicationContext(), "支付失败");
			}
		default:
		}
	}
}

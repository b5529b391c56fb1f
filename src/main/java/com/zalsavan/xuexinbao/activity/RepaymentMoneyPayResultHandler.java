/*
 * Receives the payment SDK result posted as what 2 by the repayment payment runnable, shows a
 * success, pending or failure toast by its status, and finishes the repayment screen in each case;
 * other message codes are ignored.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.pay.PayResult;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class RepaymentMoneyPayResultHandler extends Handler{
	final  XXBRepaymentMoneyActivity activity;
RepaymentMoneyPayResultHandler(XXBRepaymentMoneyActivity activity){
		this.activity=activity;
}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 2: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.getResult();// 同步返回需要验证的信息
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				ToastUtils.showToast(activity.getApplicationContext(), "还款成功");
				double paymoney = activity.money.doubleValue();
				// RESULT_OK is set only when the paid amount equals refundMoney exactly as
				// doubles; otherwise this method sets no result before finishing.
				if (paymoney == activity.refundMoney) {// 全额还款
					activity.setResult(Activity.RESULT_OK);
				}
				AppManager.getInstance().finishActivity(activity.activity);
			} else {
				// “8000”代表还款结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.showToast(activity.getApplicationContext(), "还款结果确认中");
					AppManager.getInstance().finishActivity(activity.activity);
					// Selects tab 2 on the bill screen through a static field, set after the
					// finish request.
					XXBBillActivity.currentTab = 2;
				} else {
					// 其他值判断为支付失败
					ToastUtils.showToast(activity.getApplicationContext(), "还款失败");
					AppManager.getInstance().finishActivity(activity.activity);
				}
			}
			break;
		}
		default:
			break;
		}
	}
}

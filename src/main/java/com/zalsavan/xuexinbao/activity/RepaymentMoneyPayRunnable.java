package com.zalsavan.xuexinbao.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * PayTask.pay blocks until payment ends, so this must run off the main thread; the result returns
 * through resultHandler as what 2.
 */
class RepaymentMoneyPayRunnable implements Runnable {
	final  XXBRepaymentMoneyActivity activity;
	private final String orderInfo;
	
RepaymentMoneyPayRunnable(XXBRepaymentMoneyActivity activity, String orderInfo){
		this.activity=activity;
	this.orderInfo=orderInfo;
}
	@Override
	public void run() {
		// 构造PayTask 对象

		PayTask aliPay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = aliPay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 2;
		msg.obj = result;
		activity.resultHandler.sendMessage(msg);
	}

}

package com.zalsavan.xuexinbao.activity;

import android.os.Message;

class RepaymentMoneyRefreshRunnable implements Runnable {
	final  XXBRepaymentMoneyActivity activity;

RepaymentMoneyRefreshRunnable(XXBRepaymentMoneyActivity activity){
		this.activity=activity;
}
	@Override
	public void run() {
		// Sends an empty message so handler handles it on its own thread.
		Message msg = activity.handler.obtainMessage();
		activity.handler.sendMessage(msg);
	}
}

package com.zalsavan.xuexinbao.activity;

import android.os.Message;

class RepaymentMoneyReloadRunnable implements Runnable{
	final  XXBRepaymentMoneyActivity activity;
RepaymentMoneyReloadRunnable(XXBRepaymentMoneyActivity activity){
		this.activity=activity;
}

	@Override
	public void run() {
		// Sends an empty message so messageHandler handles it on its own thread.
		Message msg = activity.messageHandler.obtainMessage();
		activity.messageHandler.sendMessage(msg);
	}
}

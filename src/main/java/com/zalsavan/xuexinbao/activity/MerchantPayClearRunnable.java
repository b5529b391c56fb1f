/*
 * Empties the merchant pay amount field, reaching the activity through the thread's watcher.
 */
package com.zalsavan.xuexinbao.activity;

class MerchantPayClearRunnable implements Runnable
{
	final MerchantPayClearThread thread;
	
	MerchantPayClearRunnable(MerchantPayClearThread thread)
	{
		this.thread = thread;
	}

	@Override
	public void run()
	{
		thread.watcher.activity.payMoneyEdit.setText("");
	}
}

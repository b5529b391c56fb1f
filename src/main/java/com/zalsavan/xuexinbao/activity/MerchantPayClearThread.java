/*
 * Passes MerchantPayClearRunnable to runOnUiThread as its only work, so the field is cleared on
 * the UI thread.
 */
package com.zalsavan.xuexinbao.activity;

class MerchantPayClearThread extends Thread 
{
	final MerchantPayAmountWatcher watcher;
	
	MerchantPayClearThread(MerchantPayAmountWatcher watcher)
	{
		super();
		this.watcher = watcher;
	}

	@Override
	public void run()
	{
		watcher.activity.runOnUiThread(new MerchantPayClearRunnable(MerchantPayClearThread.this));
	}
}

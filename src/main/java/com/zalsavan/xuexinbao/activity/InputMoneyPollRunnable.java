/*
 * Sends an empty message to the activity's handler, so the work runs on that handler's thread.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Message;

class InputMoneyPollRunnable implements Runnable
{
	final XXBInputMoneyActivity activity;
	
	InputMoneyPollRunnable(XXBInputMoneyActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		Message msg = activity.handler.obtainMessage();
        activity.handler.sendMessage(msg);
	}
}

package com.zalsavan.xuexinbao.activity;

import android.os.Message;

class InputMoneyShowKeyboardRunnable implements Runnable
{
	final XXBInputMoneyActivity activity;
	
	InputMoneyShowKeyboardRunnable(XXBInputMoneyActivity activity)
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

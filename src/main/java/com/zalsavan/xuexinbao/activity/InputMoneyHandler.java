/*
 * Shows the activity's keyboardPopup at the bottom of moneyEditText's window, with zero offsets,
 * for any message it receives. It ignores the message contents.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

class InputMoneyHandler extends Handler
{
	final XXBInputMoneyActivity activity;
	
	InputMoneyHandler(XXBInputMoneyActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
        activity.keyboardPopup.showAtLocation(activity.moneyEditText, Gravity.BOTTOM, 0, 0);
        
	}
}

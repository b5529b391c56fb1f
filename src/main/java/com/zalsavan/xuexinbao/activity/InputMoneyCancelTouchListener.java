/*
 * Finishes the money-input screen on any touch event, whether down or up, and records an event. It
 * returns true so the touch is consumed.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.MotionEvent;
import android.view.View;

class InputMoneyCancelTouchListener implements View.OnTouchListener 
{
	final XXBInputMoneyActivity activity;
	
	InputMoneyCancelTouchListener(XXBInputMoneyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		activity.finish();
		activity.recordEvent(activity.selfActivity, "100021", "输入消费金额取消按钮", 1);
		return true;
	}
}

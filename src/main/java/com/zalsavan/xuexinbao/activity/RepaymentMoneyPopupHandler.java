/*
 * Displays the number keyboard popup at the full display width whatever message it receives,
 * placing it from payMeoney's window with bottom gravity.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;

class RepaymentMoneyPopupHandler extends Handler{
	final  XXBRepaymentMoneyActivity activity;
RepaymentMoneyPopupHandler(XXBRepaymentMoneyActivity activity){
		this.activity=activity;
}
	@Override
	public void handleMessage(Message msg) {
		// The keyboard content is measured first so getMeasuredHeight below reflects its current
		// content.
		activity.numberKeyboard.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		Display display = activity.getWindowManager().getDefaultDisplay();
		int height = display.getHeight() - activity.numberKeyboard.getContentView().getMeasuredHeight();
		int width = display.getWidth();
		activity.numberKeyboard.setWidth(width);
		activity.numberKeyboard.showAtLocation(activity.payMeoney, Gravity.BOTTOM, 0, -height);
	}
}

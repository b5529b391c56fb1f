/*
 * Shows the number keyboard popup across the full display width, anchored on payMeoney, whenever
 * any message arrives.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;

class RepaymentMoneyPopupDisplayHandler extends Handler {
	final  XXBRepaymentMoneyActivity activity;
RepaymentMoneyPopupDisplayHandler(XXBRepaymentMoneyActivity activity){
		this.activity=activity;
}
	@Override
	public void handleMessage(Message msg) {
		// Measuring with UNSPECIFIED specs gives the content view a measured height before the
		// offset below is computed.
		activity.numberKeyboard.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		Display display = activity.getWindowManager().getDefaultDisplay();
		// For a 1920-pixel display and a 600-pixel keyboard, height is 1320 and the y offset
		// passed is -1320.
		int height = display.getHeight() - activity.numberKeyboard.getContentView().getMeasuredHeight();
		int width = display.getWidth();
		activity.numberKeyboard.setWidth(width);
		// Same placement as RepaymentMoneyPopupHandler; msg.what never affects it.
		activity.numberKeyboard.showAtLocation(activity.payMeoney, Gravity.BOTTOM, 0, -height);
	}
}

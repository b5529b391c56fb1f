/*
 * Closes both this cash record screen and XXBCashActivity through activity.activityStack,
 * finishing this screen before the cash screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class CashRecordToCashClickListener implements View.OnClickListener {

	final XXBCashRecordActivity activity;

	CashRecordToCashClickListener(XXBCashRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.activityStack.finishActivity(activity.self);
		activity.activityStack.finishActivity(XXBCashActivity.class);
	}
}

/*
 * Closes the cash record screen on click by calling finish on it directly, without activityStack.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class CashRecordFinishClickListener implements View.OnClickListener {
	
	final XXBCashRecordActivity activity;
	
	CashRecordFinishClickListener(XXBCashRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

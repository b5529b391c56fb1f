/*
 * Shows activity.bottomSheet on click. If the sheet has not been created yet, the click does
 * nothing.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class CashRecordRefreshClickListener implements View.OnClickListener {
	
	final XXBCashRecordActivity activity;

	CashRecordRefreshClickListener(XXBCashRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.bottomSheet!=null) {
			activity.bottomSheet.show();
		}
	}
}

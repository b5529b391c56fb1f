package com.zalsavan.xuexinbao.activity;

import android.view.View;

class CashRecordOpenShareClickListener implements View.OnClickListener {
	
	final XXBCashRecordActivity activity;

	CashRecordOpenShareClickListener(XXBCashRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The null check allows clicks before bottomSheet has been assigned.
		if (activity.bottomSheet!=null) {
			activity.bottomSheet.show();
		}
	}
}

/*
 * On click, closes XXBInputMoneyActivity through its static instance and then closes this record
 * screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class ConsumRecordFinishClickListener implements View.OnClickListener {

	final XXBConsumRecordActivity activity;

	ConsumRecordFinishClickListener(XXBConsumRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Relies on XXBInputMoneyActivity.instance being set when this runs.
		XXBInputMoneyActivity.instance.finish();
		activity.finish();
	}
}

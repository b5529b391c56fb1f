/*
 * Shows activity.sharePopup on click and expects it to exist already, since the call has no null
 * check.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class ConsumRecordRefreshClickListener implements View.OnClickListener {

	final XXBConsumRecordActivity activity;

	ConsumRecordRefreshClickListener(XXBConsumRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sharePopup.show();
	}
}

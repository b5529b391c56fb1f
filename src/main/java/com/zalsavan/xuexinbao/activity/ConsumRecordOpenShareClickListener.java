package com.zalsavan.xuexinbao.activity;

import android.view.View;

class ConsumRecordOpenShareClickListener implements View.OnClickListener {

	final XXBConsumRecordActivity activity;

	ConsumRecordOpenShareClickListener(XXBConsumRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// sharePopup must be non-null by the time this button can be clicked.
		activity.sharePopup.show();
	}
}

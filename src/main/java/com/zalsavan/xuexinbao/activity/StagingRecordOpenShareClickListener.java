package com.zalsavan.xuexinbao.activity;

import android.view.View;

class StagingRecordOpenShareClickListener implements View.OnClickListener {
	final XXBStagingRecodActivity activity;

	StagingRecordOpenShareClickListener(XXBStagingRecodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(this.activity.actionPopup != null) {
			this.activity.actionPopup.show();
		}

	}
}

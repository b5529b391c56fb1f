/*
 * Shows the staging-record screen's action popup when confirm is tapped, and does nothing if the
 * popup has not been created.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final XXBStagingRecodActivity activity;

	ConfirmClickListener(XXBStagingRecodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(this.activity.actionPopup != null) {
			this.activity.actionPopup.show();
		}

	}
}

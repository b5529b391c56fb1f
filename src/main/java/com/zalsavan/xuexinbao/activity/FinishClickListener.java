/*
 * Closes the staging-record screen on a tap by calling the activity's own finish(), not
 * AppManager.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final XXBStagingRecodActivity activity;

	FinishClickListener(XXBStagingRecodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}

/*
 * Leaves the share screen for the info screen with the select extra set to true, then finishes the
 * share activity through AppManager and activityRef.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.app.AppManager;

class ShareSelectClickListener implements View.OnClickListener {
	final  XXBShareXXBActivity activity;
ShareSelectClickListener(XXBShareXXBActivity activity){
		this.activity=activity;
}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, XXBInfoImprMainActivity.class);
		intent.putExtra("select", true);
		activity.startActivity(intent);
		AppManager.getInstance().finishActivity(activity.activityRef);
	}
}

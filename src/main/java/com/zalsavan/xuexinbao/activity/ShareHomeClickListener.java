/*
 * Returns from the share screen to the main bottom screen: starts that activity, then asks
 * AppManager to finish the share activity through activityRef.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.app.AppManager;

class ShareHomeClickListener implements View.OnClickListener {
	final  XXBShareXXBActivity activity;
ShareHomeClickListener(XXBShareXXBActivity activity){
		this.activity=activity;
}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, XXBMainBottomActivity.class);
		activity.startActivity(intent);
		AppManager.getInstance().finishActivity(activity.activityRef);
	}
}

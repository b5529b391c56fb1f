/*
 * Handles back on the gesture-unlock screen. The screen is always finished through AppManager, and
 * first the phone-import screen is opened if the launching intent set the "ISBACK" extra to true.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.app.AppManager;

class UnlockBackClickListener implements View.OnClickListener {
	final XXBUnlockGesturePasswordActivity activity;

	UnlockBackClickListener(XXBUnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// When the extra is missing it defaults to false, so the screen just closes.
		if(this.activity.getIntent().getBooleanExtra("ISBACK", false)) {
			Intent intent = new Intent(this.activity.activity, XXBImportTelActivity.class);
			this.activity.startActivity(intent);
		}

		AppManager.getInstance().finishActivity(this.activity.activity);
	}
}

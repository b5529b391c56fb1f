/*
 * Opens the phone dialer with a fixed number from the gesture-unlock screen and then closes that
 * screen. It acts only for a user who has both a stored user id and phone number.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

class DialPhoneClickListener implements View.OnClickListener {
	final XXBUnlockGesturePasswordActivity activity;
	private final String phone;

	DialPhoneClickListener(XXBUnlockGesturePasswordActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View view) {
		// If any of the three values is null, the tap is ignored and the unlock screen stays open.
		if(PrefsUtils.getUserId(this.activity.getApplicationContext()) != null && PrefsUtils.getPhoneNumber(this.activity.getApplicationContext()) != null && this.phone != null) {
			// ACTION_DIAL only fills in the number in the dialer and places no call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + this.phone));
			this.activity.startActivity(intent);
			AppManager.getInstance().finishActivity(this.activity.activity);
		}

	}
}

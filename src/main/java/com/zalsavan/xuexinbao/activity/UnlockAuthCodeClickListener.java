/*
 * Opens the auth-code screen from gesture unlock with the "select" extra set to "auth_codess".
 * Before starting it, it raises the static XXBMyInfoActivity.sAvatarPending flag, which
 * UnlockAuthCodeDirectListener does not set.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

class UnlockAuthCodeClickListener implements View.OnClickListener {
	final XXBUnlockGesturePasswordActivity activity;

	UnlockAuthCodeClickListener(XXBUnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, XXBAuthCodeActivity.class);
		intent.putExtra("select", "auth_codess");
		XXBMyInfoActivity.sAvatarPending = true;
		this.activity.startActivity(intent);
	}
}

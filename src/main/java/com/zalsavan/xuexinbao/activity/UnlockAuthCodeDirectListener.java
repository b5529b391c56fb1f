/*
 * Opens the auth-code screen from gesture unlock with the "select" extra "auth_codess". Unlike
 * UnlockAuthCodeClickListener, it leaves XXBMyInfoActivity.sAvatarPending untouched and uses the
 * screen's stored activity reference as the context.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

class UnlockAuthCodeDirectListener implements View.OnClickListener {
	final XXBUnlockGesturePasswordActivity activity;

	UnlockAuthCodeDirectListener(XXBUnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity.activity, XXBAuthCodeActivity.class);
		intent.putExtra("select", "auth_codess");
		this.activity.startActivity(intent);
	}
}

/*
 * Prefills the personal-info form from the extras of a received broadcast, after posting message 2
 * to the fragment's handler.
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PersInfoReceiver extends BroadcastReceiver {

	PersInfoReceiver(XXBInfoImprPersFragment persFragment) {
		this.persFragment = persFragment;
	}

	final XXBInfoImprPersFragment persFragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		persFragment.handler.sendEmptyMessage(2);
		// 填写默认的个人信息
		String truename = intent.getStringExtra("truename");
		String sex = intent.getStringExtra("sex").trim();
		String identitynumber = intent.getStringExtra("identitynumber");

		// A value equal to the literal text "null" counts as empty, and the field is left
		// untouched.
		if (!TextUtils.isEmpty(truename) && !truename.equals("null")) {
			persFragment.nameInput.setText(truename);

		}
		if (!TextUtils.isEmpty(identitynumber)
				&& !identitynumber.equals("null")) {
			persFragment.idCardInput.setText(identitynumber);
		}
		// Gender is written only when an identity number is also present, not just when sex is
		// non-empty.
		if (!TextUtils.isEmpty(sex) && !TextUtils.isEmpty(identitynumber)
				&& !identitynumber.equals("null")) {
			persFragment.genderText.setText(sex);
		}
		return;
	}
}

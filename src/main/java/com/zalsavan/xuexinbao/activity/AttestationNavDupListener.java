/*
 * Opens the attestation screen from the staging-record screen, but only while a network is
 * available; otherwise it only shows the no-network toast. Its behaviour matches
 * AttestationNavListener exactly, so any change to one should be made to both.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class AttestationNavDupListener implements View.OnClickListener {
	final XXBStagingRecodActivity activity;

	AttestationNavDupListener(XXBStagingRecodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The check runs on every tap, so the screen opens only if the network is up at the moment
		// of the tap.
		if(!NetworkUtils.isNetworkAvailable(this.activity.self)) {
			ToastUtils.showToastRes(this.activity.self, R.string.prompt_no_network);
		} else {
			Intent intent = new Intent(this.activity, XXBAttestationActivity.class);
			this.activity.startActivity(intent);
		}

	}
}

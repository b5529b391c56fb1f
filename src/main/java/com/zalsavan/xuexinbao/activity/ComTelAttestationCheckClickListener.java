/*
 * On XXBComTelActivity, a click opens XXBAttestationActivity when the network check passes.
 * Without a network it only shows the prompt_no_network toast.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class ComTelAttestationCheckClickListener implements View.OnClickListener {

	final XXBComTelActivity activity;

	ComTelAttestationCheckClickListener(XXBComTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The check runs on every click, so a change in connectivity between taps is picked up.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToastRes(activity, R.string.prompt_no_network);
		} else {
			Intent intent= new Intent(activity, XXBAttestationActivity.class);
			activity.startActivity(intent);
		}
	}
}

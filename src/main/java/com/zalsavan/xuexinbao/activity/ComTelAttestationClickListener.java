/*
 * A click on XXBComTelActivity opens XXBAttestationActivity if the network check passes. Otherwise
 * the prompt_no_network toast is shown and no screen starts.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class ComTelAttestationClickListener implements View.OnClickListener {
	
	final XXBComTelActivity activity;
	
	ComTelAttestationClickListener(XXBComTelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToastRes(activity, R.string.prompt_no_network);
		} else {
			// An explicit intent with no extras, so the attestation screen opens in its default
			// state.
			Intent intent= new Intent(activity, XXBAttestationActivity.class);
			activity.startActivity(intent);
		}
	}
}

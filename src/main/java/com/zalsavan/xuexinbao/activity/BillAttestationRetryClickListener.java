/*
 * A retry click on the bill screen reopens XXBAttestationActivity when the network check passes.
 * Otherwise it only shows the prompt_no_network toast and leaves the current screen as it is.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class BillAttestationRetryClickListener implements View.OnClickListener {

	final XXBBillActivity activity;

	BillAttestationRetryClickListener(XXBBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToastRes(activity, R.string.prompt_no_network);
		} else {
			// No extras are set, so each retry starts the attestation screen the same way.
			Intent intent= new Intent(activity, XXBAttestationActivity.class);
			activity.startActivity(intent);
		}
	}
}

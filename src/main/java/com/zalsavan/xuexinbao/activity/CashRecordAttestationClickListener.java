/*
 * On the cash record screen, a click opens XXBAttestationActivity only when the network check
 * passes. Otherwise the prompt_no_network toast appears and nothing starts.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class CashRecordAttestationClickListener implements View.OnClickListener {

	final XXBCashRecordActivity activity;

	CashRecordAttestationClickListener(XXBCashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// activity.self is the context for the check and the toast, while the intent is built from
		// activity itself.
		if (!NetworkUtils.isNetworkAvailable(activity.self)) {
			ToastUtils.showToastRes(activity.self, R.string.prompt_no_network);
		} else {
			Intent intent= new Intent(activity, XXBAttestationActivity.class);
			activity.startActivity(intent);
		}
	}
}

/*
 * Opens the attestation screen from the info-update screen only while the activity's needInfo flag
 * is set; otherwise the tap does nothing.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;

class UpdateAttestationClickListener implements View.OnClickListener {
	final XXBUpdateInfoActivity activity;

	UpdateAttestationClickListener(XXBUpdateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(this.activity.needInfo) {
			Intent intent = new Intent(this.activity.activity, XXBAttestationActivity.class);
			this.activity.startActivity(intent);
		}

	}
}

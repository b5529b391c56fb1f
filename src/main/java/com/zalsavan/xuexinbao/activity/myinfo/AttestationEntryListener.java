/*
 * Click handler for the info-content screen that opens the attestation screen.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;

class AttestationEntryListener implements View.OnClickListener{
	final XXBInfoContentActivity infoContentActivity;

	AttestationEntryListener(XXBInfoContentActivity infoContentActivity){
		this.infoContentActivity = infoContentActivity;
	}
	@Override
	public void onClick(View v) {
		// The flag is read on every click, so a change after setup takes effect; while it is false
		// the click does nothing.
		if (infoContentActivity.needCompleteInfo) {
			Intent intent = new Intent(infoContentActivity, XXBAttestationActivity.class);
			infoContentActivity.startActivity(intent);
		}
	}

}

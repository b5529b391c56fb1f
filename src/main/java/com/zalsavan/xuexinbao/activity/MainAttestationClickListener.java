/*
 * Opens XXBAttestationActivity from the main screen, starting it from activity.self without
 * finishing the main screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;

class MainAttestationClickListener implements View.OnClickListener {

	final XXBMainActivity activity;
	
	MainAttestationClickListener(XXBMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent attestationIntent = new Intent(activity.self, XXBAttestationActivity.class);
        activity.startActivity(attestationIntent);
	}
}

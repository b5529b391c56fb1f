/*
 * Opens XXBAttestationActivity on click, using the bottom-bar activity itself as context, in the
 * same way MainAttestationClickListener does. The current screen stays open.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;

class MainBottomAttestationClickListener implements View.OnClickListener
{
	final XXBMainBottomActivity activity;
	
	MainBottomAttestationClickListener(XXBMainBottomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent attestationIntent = new Intent(activity, XXBAttestationActivity.class);
        activity.startActivity(attestationIntent);
	}
}

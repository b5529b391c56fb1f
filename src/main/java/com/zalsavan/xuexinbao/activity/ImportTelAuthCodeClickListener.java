/*
 * Saves the activity's telNumber through PrefsUtils.savePhoneNumber on click. It then opens
 * XXBAuthCodeActivity with select set to auth_codess, the same hand-off the guides screen makes
 * with userName.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.utils.PrefsUtils;

class ImportTelAuthCodeClickListener implements View.OnClickListener 
{
	final XXBImportTelActivity activity;
	
	ImportTelAuthCodeClickListener(XXBImportTelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, XXBAuthCodeActivity.class);
		PrefsUtils.savePhoneNumber(activity.getApplicationContext(), activity.telNumber);
		intent.putExtra("select", "auth_codess");
		activity.startActivity(intent);
		
	}
}

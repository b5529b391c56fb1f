/*
 * Stores the activity's userName through PrefsUtils.savePhoneNumber on click. It then opens
 * XXBAuthCodeActivity with the extra select set to auth_codess, saving the number before the start
 * call.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.utils.PrefsUtils;

class GuidesAuthCodeClickListener implements View.OnClickListener 
{

	final XXBGuidesActivity activity;
	
	GuidesAuthCodeClickListener(XXBGuidesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.self, XXBAuthCodeActivity.class);
		PrefsUtils.savePhoneNumber(activity.getApplicationContext(), activity.userName);
		intent.putExtra("select", "auth_codess");
		activity.startActivity(intent);
		
	}
}

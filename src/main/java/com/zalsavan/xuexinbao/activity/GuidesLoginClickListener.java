/*
 * Starts XXBLoginActivity on click. It then asks the activity's activityStack to finish the guide
 * screen itself, after the login start has been requested.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.login.XXBLoginActivity;

class GuidesLoginClickListener implements View.OnClickListener 
{
	final XXBGuidesActivity activity;
	
	GuidesLoginClickListener(XXBGuidesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.self, XXBLoginActivity.class);
		activity.startActivity(intent);
		activity.activityStack.finishActivity(activity.self);
	}
}

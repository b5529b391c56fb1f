/*
 * Logs in from the launch screen when the activity holds a non-empty password and phone number.
 * Otherwise it opens XXBLoginActivity and asks activityStack to finish the launch screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.provider.Settings;

import com.zalsavan.xuexinbao.activity.login.XXBLoginActivity;
import com.zalsavan.xuexinbao.utils.Md5Utils;

import java.util.HashMap;

class LaunchLoginRunnable implements Runnable
{
	final XXBLaunchActivity activity;
	
	LaunchLoginRunnable(XXBLaunchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if(activity.password!=null && activity.password!="" && activity.password.length() > 0 &&
				activity.phoneNumber!=null && activity.phoneNumber!="" && activity.phoneNumber.length() > 0 )
		{
			
			HashMap<String, String> params = new HashMap<String, String>();
			// The request carries the ANDROID_ID as mobileid, the password passed through
			// Md5Utils.md5, and tel. The progress dialog is shown before the request is issued
			// under id 105.
			String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID); 
			params.put("mobileid", deviceId);
			params.put("password", Md5Utils.md5(activity.password));
			params.put("tel", activity.phoneNumber);
			activity.progressDialog.setMessage("登录中");
			activity.progressDialog.show();
			activity.request(105, "https://www.service.example/apiv2/login/login", activity.postMethod, params);
		}
		else
		{
			Intent intent = new Intent(activity.self, XXBLoginActivity.class);
			activity.startActivity(intent);
			activity.activityStack.finishActivity(activity.self);
		}
		
	}
}

/*
 * Keeps a telephone number fixed at construction. A click opens the dialer on a tel URI with that
 * number through ACTION_DIAL, which shows the number without placing the call.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GuidesDialClickListener implements View.OnClickListener 
{
	final XXBGuidesActivity activity;
	private final String telNumber;
	
	GuidesDialClickListener(XXBGuidesActivity activity, String telNumber)
	{
		this.activity = activity;
		this.telNumber = telNumber;
	}

	@Override
	public void onClick(View v)
	{
		if (null != telNumber && telNumber != "")
		{
			Intent call  = new Intent(Intent.ACTION_DIAL,Uri.parse("tel://" + telNumber));
			activity.startActivity(call);
		}
		
	}
}

/*
 * Click handler on the retrieve-password screen that opens the phone dialer prefilled with a
 * number fixed when the handler is built.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialPhoneListener implements View.OnClickListener{
	final XXBRetrievePwd1Activity retrievePwd1Activity;
	private final String phoneNumber;

	DialPhoneListener(XXBRetrievePwd1Activity retrievePwd1Activity, String phoneNumber){
		this.retrievePwd1Activity = retrievePwd1Activity;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public void onClick(View v) {
		if(phoneNumber != null && phoneNumber != ""){
			// ACTION_DIAL only fills in the dialer and leaves placing the call to the user, so no
			// call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel://" + this.phoneNumber));
			retrievePwd1Activity.startActivity(intent);
		}
	}
}

/*
 * Click handler on the retrieve-password screen that opens the first registration screen with the
 * current phone number and then closes the retrieve-password screen.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.registered.XXBRegistered1Activity;

class RegisterRedirectListener implements View.OnClickListener {
	 final XXBRetrievePwd1Activity retrievePwd1Activity;

	 RegisterRedirectListener(XXBRetrievePwd1Activity retrievePwd1Activity) {
		this.retrievePwd1Activity = retrievePwd1Activity;
	}
	@Override
	public void onClick(View v){
		Intent intent = new Intent(retrievePwd1Activity,
				XXBRegistered1Activity.class);
		// The registration screen reads this phoneNumber extra and puts it into its phone field.
		intent.putExtra("phoneNumber", retrievePwd1Activity.phone);
		retrievePwd1Activity.startActivity(intent); // 注册主界面
		// 关闭当前activity
		retrievePwd1Activity.activityStack.finishActivity(retrievePwd1Activity);
	}

}

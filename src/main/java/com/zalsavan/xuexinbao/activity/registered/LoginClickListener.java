/*
 * Click handler that leaves registration for the login screen. It closes the registration activity
 * and any open login activity through the shared activity stack, then starts a new login screen
 * that carries the registration's phone number.
 */
package com.zalsavan.xuexinbao.activity.registered;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.login.XXBLoginActivity;

class LoginClickListener implements View.OnClickListener {
    final XXBRegistered1Activity activity;

    LoginClickListener(XXBRegistered1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.activityStack.finishActivity(activity);
        activity.activityStack.finishActivity(XXBLoginActivity.class);
        Intent intent = new Intent(activity, XXBLoginActivity.class);
        intent.putExtra("phoneNumber", activity.phoneNumber);
        activity.startActivity(intent);
    }
}

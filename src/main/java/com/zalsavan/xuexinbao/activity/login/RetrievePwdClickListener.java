/*
 * Confirm handler for the prompt asking the user to confirm they are the account owner. It opens
 * the password-retrieval screen with the typed phone number and the isFind flag.
 */
package com.zalsavan.xuexinbao.activity.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalsavan.xuexinbao.activity.myinfo.XXBRetrievePwd1Activity;

class RetrievePwdClickListener implements OnClickListener {
    final XXBLoginActivity activity;

    RetrievePwdClickListener(XXBLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent(activity,
                XXBRetrievePwd1Activity.class);
        in.putExtra("phoneNumber", activity.phoneNumber);
        // isFind true is set only here. The login screen's own forgot-password link opens the same
        // activity without it.
        in.putExtra("isFind", true);
        activity.startActivity(in);
    }
}

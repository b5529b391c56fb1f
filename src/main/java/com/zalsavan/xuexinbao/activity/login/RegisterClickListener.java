package com.zalsavan.xuexinbao.activity.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalsavan.xuexinbao.activity.registered.XXBRegistered1Activity;

/**
 * Confirm handler for the "number not registered" prompt. It opens the first registration screen
 * and carries the phone number the user just tried to log in with.
 */
class RegisterClickListener implements OnClickListener {
    final XXBLoginActivity activity;

    RegisterClickListener(XXBLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent(activity,
                XXBRegistered1Activity.class);
        // activity.phoneNumber is read from the phone field on each submit, so it holds the number
        // the server rejected.
        in.putExtra("phoneNumber", activity.phoneNumber);
        activity.startActivity(in);
    }
}

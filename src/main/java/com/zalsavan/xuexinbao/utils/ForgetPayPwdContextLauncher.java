/*
 * Starts the pay-password reset activity through a plain Context on click if a network is
 * available, otherwise shows the no-network toast. checkResultContinue uses it for code 40007.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBForgetPayPwdActivity;
import com.zalsavan.xuexinbao.net.NetworkUtils;

class ForgetPayPwdContextLauncher implements View.OnClickListener {

    private final Context context;

    ForgetPayPwdContextLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        if (NetworkUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, XXBForgetPayPwdActivity.class);
            context.startActivity(intent);
        } else {
            ToastUtils.showToastRes(context, R.string.prompt_no_network);
        }
    }
}

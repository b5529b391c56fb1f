/*
 * Click handler that opens the screen for setting a payment password from the confirm-pay screen,
 * started for a result so that screen can react when it returns.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.myinfo.XXBAddPayPwdActivity;

/**
 *  跳转到设置支付密码页面
 */
class AddPayPwdClickListener implements View.OnClickListener {

    final XXBAffirmPayInfo activity;

    AddPayPwdClickListener(XXBAffirmPayInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 去设置支付密码
        Intent intent = new Intent(activity.selfActivity, XXBAddPayPwdActivity.class);
        activity.startActivityForResult(intent, 100);
    }
}

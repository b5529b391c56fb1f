/*
 * Countdown that acts only at its end: onFinish sets the auth-code screen's serverCode to null,
 * clearing the stored code; ticks do nothing.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.CountDownTimer;

class AuthCodeCountDownTimer extends CountDownTimer {


    AuthCodeCountDownTimer(XXBAuthCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    final XXBAuthCodeActivity activity;

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.serverCode = null;
    }
}

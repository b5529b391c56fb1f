/*
 * Drives the label of a CountdownButton's button. Each tick shows the whole seconds left, and
 * finishing re-enables the button and restores its request-code text.
 */
package com.zalsavan.xuexinbao.utils;

import android.os.CountDownTimer;
import android.widget.Button;

class ButtonCountDownTimer extends CountDownTimer
{

    final CountdownButton owner;
    private final Button button;

    ButtonCountDownTimer(CountdownButton countdownButton, long millisInFuture, long countDownInterval, Button button)
    {
        super(millisInFuture, countDownInterval);
        owner = countdownButton;
        this.button = button;
    }

    @Override
    public void onFinish()
    {
        button.setEnabled(true);
        button.setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division truncates, e.g. 59400 ms shows "59".
        button.setText(String.valueOf(millisUntilFinished / 1000L));
    }
}

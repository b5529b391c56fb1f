package com.zalsavan.xuexinbao.utils;

import android.os.CountDownTimer;
import android.widget.Button;

class ButtonCountDownTimer extends CountDownTimer
{

    final CountdownButton owner;
    private final Button button;

    ButtonCountDownTimer(CountdownButton countdownButton, long l, long l1, Button button1)
    {
        super(l, l1);
        owner = countdownButton;
        button = button1;
    }

    @Override
    public void onFinish()
    {
        button.setEnabled(true);
        button.setText("获取验证码");
    }

    @Override
    public void onTick(long l)
    {
        button.setText((new StringBuilder()).append(l / 1000L).toString());
    }
}

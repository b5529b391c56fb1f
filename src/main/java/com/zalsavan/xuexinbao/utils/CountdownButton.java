/*
 * Disables the given button and starts a ButtonCountDownTimer on it as soon as it is built.
 * cancelTimer stops the timer early and restores the button's text and enabled state.
 */
package com.zalsavan.xuexinbao.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountdownButton {
    private CountDownTimer timer;
    private Button button;
    private int seconds;

    public CountdownButton(Button button, int seconds) {
        button.setEnabled(false);
        this.button = button;
        this.seconds = seconds;

        timer = new ButtonCountDownTimer(this, 60000, 1000, button);
        timer.start();
    }

    public void cancelTimer() {
        timer.cancel();
        if (null != button) {
            button.setText("获取验证码");
            button.setEnabled(true);

        }
    }
}

/*
 * Drives a verification-code button through a countdown. Each tick disables the button and shows
 * the seconds left, and finishing re-enables it with resend text. When useStyledBackground is
 * true, the background drawable and text colour switch between a counting style and a ready style.
 */
package com.zalsavan.xuexinbao.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import com.zalsavan.xuexinbao.R;

//验证码倒计时
public class CodeCountDownTimer extends CountDownTimer{
	
	private Button button;//获取验证码的按钮
	
	private boolean useStyledBackground;
	
	public CodeCountDownTimer(long millisInFuture, long countDownInterval,Button button, boolean useStyledBackground) {
		super(millisInFuture, countDownInterval);
		this.button=button;
		this.useStyledBackground = useStyledBackground;
	}

	@Override
	public void onFinish() {
		//恢复为可点击获取验证码按钮
		button.setText("重新发送");
		button.setClickable(true);
		if (useStyledBackground) {
			button.setBackgroundResource(R.drawable.btn_find_pwd_code);
			button.setTextColor(Color.parseColor("#00c0a7"));
		}
	}

	/**
	 * Integer division truncates the remaining time, so 59999 ms left shows 59.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		//开始计时时，不可点击获取验证码按钮
		button.setClickable(false);
		//设置正在获取验证码按钮的text
		button.setText("重发(" + (millisUntilFinished / 1000) + ")秒");
		if (useStyledBackground) {
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.btn_find_pwd_code2);
		}
	}		
}

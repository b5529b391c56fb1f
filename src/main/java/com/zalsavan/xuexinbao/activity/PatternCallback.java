/*
 * Handles gesture-unlock input. Patterns shorter than 5 points are rejected. When remainingTries
 * is 0 the user is told to reset. A pattern is checked against the locally stored gesture before
 * any login is attempted. A matching pattern triggers a login request. A mismatch goes through the
 * activity's onDataLoaded path as a wrong-password response, so both cases share one retry count.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.XXBApplication;
import com.zalsavan.xuexinbao.shoushi.GesturePatternListener;
import com.zalsavan.xuexinbao.shoushi.LockPatternView;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;

class PatternCallback implements GesturePatternListener {
	final XXBUnlockGesturePasswordActivity activity;

	PatternCallback(XXBUnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	private void reset() {
	}

	@Override
	public void onPatternCancelled() {
		// Removes the pending resetRunnable so a delayed clear cannot wipe a pattern the user has
		// just started again.
		this.activity.patternView.removeCallbacks(this.activity.resetRunnable);
		this.reset();
	}

	@Override
	public void onPatternComplete(List pattern) {
		if(pattern != null) {
			// A new loading dialog is created on every completed pattern, and only the login
			// branch shows it.
			this.activity.progressDialog = new LoadingDialog(this.activity);
			this.activity.progressDialog.setMessage("正在加载");
			if(pattern.size() < 5) {
				this.activity.patternView.clearPattern();
				ToastUtils.showToastRes(this.activity, R.string.length_not_enough);
			} else if(this.activity.remainingTries == 0) {
				this.activity.tipText.setText("你输入的密码超过5次,密码已无效，请重置密码");
				this.activity.tipText.setTextColor(Color.RED);
				this.activity.tipText.startAnimation(this.activity.shakeAnimation);
				this.activity.patternView.clearPattern();
			} else if(XXBApplication.getInstance().getGestureManager().checkPattern(pattern)) {
				this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
				String patternText = XXBApplication.getInstance().getGestureManager().patternToString(pattern);
				HashMap params = new HashMap();
				params.put("mobileid", Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID));
				// The password sent is the MD5 of the upper-cased pattern string, sent along with
				// the device's ANDROID_ID and the stored phone number under request code 105.
				params.put("password", Md5Utils.md5(patternText.toUpperCase()));
				params.put("tel", PrefsUtils.getPhoneNumber(this.activity.getApplicationContext()));
				this.activity.progressDialog.show();
				this.activity.requestWithDialog(105, "https://www.app-server.example/apiv2/login/login", this.activity.postMethod, params, this.activity.progressDialog);
				// The pattern is cleared right after the request starts, so a fresh attempt can
				// begin while the response is pending.
				this.activity.patternView.clearPattern();
			} else {
				// 与本机保存的手势不符：同服务器答密码错误(40003)一样计次
				Bundle answer = new Bundle();
				answer.putString("json", "{\"errno\":40003}");
				this.activity.onDataLoaded(105, answer);
			}

		}
	}

	@Override
	public void onPatternProgress(List pattern) {
	}

	@Override
	public void onPatternStart() {
		// Starting a new pattern cancels any scheduled clear of the previous one.
		this.activity.patternView.removeCallbacks(this.activity.resetRunnable);
	}
}

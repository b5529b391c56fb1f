/*
 * Runs the launch screen, which decides where the app opens and starts background services.
 * onCreate reads the saved phone number and password. It then checks the "isFirstIn" flag in the
 * "firstPref" preferences. If the flag is unset, it opens the guide and finishes. Otherwise it
 * posts LaunchLoginRunnable to run after two seconds. In both cases it then sets the flag, brings
 * the push service into line with the user's setting and starts device-info collection, which
 * onDestroy ends. Network results come back through onDataLoaded or onNetworkError. Success saves
 * the user fields and opens XXBMainBottomActivity; every failure shows a toast and opens the login
 * screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.fraudmetrix.android.sdk.DeviceManager;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.login.XXBLoginActivity;
import com.zalsavan.xuexinbao.bean.LoginResult;
import com.zalsavan.xuexinbao.receiver.PushPrefs;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

/**
 * 运行程序是加载页面，判断是否是第一次运行， 如果是第一次将程序跳转到引导界面，如果不是直接进入登录界面或则进入主界面，
 */

public class XXBLaunchActivity extends XXBBaseActivity {
	XXBLaunchActivity self = this;
	/**
	 * Read once in onCreate and written back to preferences unchanged on a successful response, so
	 * the values read at launch are the ones persisted.
	 */
	String phoneNumber, password; // 用户手机号和密码
	LoadingDialog progressDialog;
	/**
	 * Holds the stored "isFirstIn" value, so true means an earlier onCreate has already written
	 * the flag and false sends the user to the guide.
	 */
	private boolean isFirstLaunch; // 判断第一个启动界面进入到哪个界面

	/**
	 * Starts the push service with the key that PushPrefs.getMetaData returns for "push_api_key".
	 * It then registers a custom notification layout under builder id 1.
	 */
	private void initPush() {
		// Push: 启动百度云推送
		PushManager.startWork(getApplicationContext(), 0,
				PushPrefs.getMetaData(getApplicationContext(), "push_api_key"));
		PushManager.enableLbs(getApplicationContext());

		// Push: 设置自定义的通知样式
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(getApplicationContext(),
				R.layout.notification_custom_builder, R.drawable.push_app_icon,
				R.id.notification_title, R.id.notification_text);
		// FLAG_AUTO_CANCEL removes the notification once the user taps it; sound and vibration use
		// the system defaults.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(R.drawable.push_app_icon);
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化布局
		setContentView(R.layout.layout_huanying);
		// 加载对话框
		progressDialog = new LoadingDialog(self);

		phoneNumber = PrefsUtils.getPhoneNumber(self);
		password = PrefsUtils.getPwd(self);
		// 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
		SharedPreferences preferences = getSharedPreferences("firstPref",
				MODE_PRIVATE);
		// Defaults to false when the key was never written, so a fresh install takes the guide
		// branch.
		isFirstLaunch = preferences.getBoolean("isFirstIn", false);

		// 判断程序是否第一次运行
		if (!isFirstLaunch) {
			Intent intent = new Intent(this, XXBGuidesActivity.class);
			startActivity(intent);
			// Finishing through activityStack keeps the launch screen out of the back stack once
			// the guide is shown.
			activityStack.finishActivity(self);
		} else {// 欢迎界面延迟两秒到主界面
			// The Handler is created on the main thread in onCreate, so the runnable runs on the
			// main thread 2000 ms later and gets this activity.
			new Handler().postDelayed(new LaunchLoginRunnable(this), 2000);
		}

		// 将第一次运行标志该为true
		SharedPreferences.Editor editor = preferences.edit();
		// Written only after the branch above, so this run still acts on the old value and only
		// later launches skip the guide.
		editor.putBoolean("isFirstIn", true);
		editor.commit();

		// Push: 根据设置开启、恢复或停止推送
		if (PrefsUtils.isPushEnabled(self)) {
			// Pref on and push enabled calls initPush; pref on but push disabled resumes work;
			// pref off stops push only if it is running; pref off and not running does nothing.
			if (PushManager.isPushEnabled(self)) {
				initPush();
			} else {
				PushManager.resumeWork(self);
			}
		} else {
			if (PushManager.isPushEnabled(self)) {
				PushManager.stopWork(self);
			}
		}

		// 开始获取设备指纹
		DeviceManager.init(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 结束获取设备指纹
		DeviceManager.finishDeviceInfo();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onNetworkError() {
		// The dialog may never have been shown here, so it is dismissed only when it is showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		ToastUtils.showToast(self, "登录失败");
		startActivity(new Intent(self, XXBLoginActivity.class));
		activityStack.finishActivity(self);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		String resStr = data.getString("json");
		// The error code is parsed before the switch, so every case can test it against the same
		// response.
		int errorCode = ResponseParser.parseErrorCode(resStr);

		switch (requestCode) {
		case 105:
			LoginResult result = ResponseParser.parseUserInfo(resStr, true);
			// Only errno 0 with a parsed result leads to the main screen. A non-zero errno or a
			// null result both fall back to the login screen with a toast.
			if (errorCode == 0) {
				if (result != null) {
					String userLevel = result.creditLevel;
					String bHasPayPwd = result.hasPayPwd;
					String bd = result.bd;
					String degree = result.degree;
					String userName = result.userName;
					String userId = result.userId;

					// 存储
					PrefsUtils.saveUserName(getApplicationContext(), userName);
					PrefsUtils.saveUserId(getApplicationContext(), userId);
					PrefsUtils.savePhoneNumber(self, phoneNumber);
					PrefsUtils.saveCreditLevel(self, userLevel);
					PrefsUtils.saveHasPayPwd(self, bHasPayPwd);
					PrefsUtils.savePwd(self, password);
					PrefsUtils.saveDegree(self, degree);

					Intent intent = new Intent(self, XXBMainBottomActivity.class);
					startActivity(intent);
					activityStack.finishActivity(self);
				} else {
					ToastUtils.showToast(self, "登录失败");
					startActivity(new Intent(self, XXBLoginActivity.class));
					activityStack.finishActivity(self);
				}
			} else {
				ToastUtils.showToast(self, "登录失败");
				startActivity(new Intent(this, XXBLoginActivity.class));
				activityStack.finishActivity(self);
			}
			break;
		}
	}
}

/*
 * Runs the first step of phone verification, for password recovery or identity checks. Tapping
 * get-code checks the number with request 160. If the reply says the number is registered, request
 * 152 asks for an SMS code, and the code returned in that reply is kept in serverCode while a
 * 60-second countdown runs on the button. Submit checks the entered phone and code on the device
 * against checkedPhone and serverCode, then calls goNext. In find mode, goNext sends request 213
 * and, on success, stores the user profile, marks the user as logged in and opens the main screen.
 * Otherwise it opens the second step with the phone number. The submit button is disabled while a
 * request is in flight and re-enabled by the replies or by the network error callback.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.activity.XXBMainBottomActivity;
import com.zalsavan.xuexinbao.app.XXBApplication;
import com.zalsavan.xuexinbao.bean.LoginInfo;
import com.zalsavan.xuexinbao.bean.LoginResult;
import com.zalsavan.xuexinbao.utils.CodeCountDownTimer;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PhoneUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XXBRetrievePwd1Activity extends XXBBaseActivity {

	XXBRetrievePwd1Activity activity = this;

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton;

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_id_find_pwd_phone)
	private EditText phoneEdit;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_id_find_pwd_code)
	private EditText codeEdit;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_id_find_pwd_getcode)
	private Button getCodeButton;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_id_find_pwd_submit)
	private Button submitButton;

	/**
	 * 等待提示框
	 */
	private LoadingDialog progressDialog;

	/**
	 * Holds the code from the 152 reply. Because it starts as "", submit always fails until a code
	 * has arrived.
	 */
	private String serverCode = "";
	private boolean isFind;
	private boolean isInfo;
	/**
	 * Set when get-code is tapped. Submit requires the phone field to still equal it, so editing
	 * the number after asking for a code blocks submission.
	 */
	private String checkedPhone = "";
	/**
	 * Taken from the intent at first, then re-read from the input field on every get-code or
	 * submit click.
	 */
	String phone;
	private String trimmedPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_retrieve1);
		com.lidroid.xutils.ViewUtils.inject(activity);
		bindListeners();
		readIntent();

	}

	/**
	 * 初始化控件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);// 后退

		getCodeButton.setOnClickListener(this);// 获取短信验证码
		submitButton.setOnClickListener(this);// 进入下一步
	}

	// 得到数据后返馈
	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		String json = data.getString("json");
		int resultCode = ResponseParser.parseErrorCode(json);
		switch (requestCode) {
		case 152:
			try {
				JSONObject object = new JSONObject(json);
				// These two error codes each show their own prompt. Any other nonzero code shows
				// nothing for this request.
				if (resultCode == 40016) {
					ToastUtils.showToastRes(activity, R.string.prompt_phone_code_different);
				} else if (resultCode == 40015) {
					ToastUtils.showToastRes(activity, R.string.prompt_authcode_overrun);
				} else if (resultCode == 0) {
					// getString throws if "data" is missing, which leads to the failure toast in
					// the catch.
					String code = object.getString("data");
					if (code == null) {
						ToastUtils.showToast(activity, "请求发送短信验证码失败");
					} else {
						// Counts down 60000 ms in 1000 ms ticks on getCodeButton.
						new CodeCountDownTimer(60000L, 1000L, getCodeButton, true).start();
						serverCode = code;
						ToastUtils.showToast(activity, "短信验证码成功");
					}
				}
			} catch (Exception e) {
				ToastUtils.showToast(activity, "请求发送短信验证码失败!");
			}
			break;
		case 160:
			LoginInfo info = ResponseParser.parseMobileStatus(json);
			try {
				JSONObject object = new JSONObject(json);
				JSONObject dataObject = object.getJSONObject("data");
				// For this code, the reply's data carries a "tel" value, which the dialog's
				// listener receives.
				if (resultCode == 40017) {
					String customerPhone = dataObject.getString("tel");

					DialogHelper.showCancelConfirm(activity, "提示", "您的账号已被封号,请尽快联系客服", new DialPhoneListener(this, customerPhone));

				} else if (resultCode == 0) {
					// A register state of "0" means the number is not registered, so a register
					// offer is shown instead of sending an SMS.
					if (info.getRegisterState().equals("0")) {
						DialogHelper.showCancelConfirm(activity, "提示", "该账号还没有注册,是否立即注册?", new RegisterRedirectListener(this));
					} else { // 已经注册
						// phone was set by the get-code click that sent request 160, so it is
						// normally non-null here.
						if (phone != null) {
						trimmedPhone = phone.trim();
						trimmedPhone.substring(0, 3);

							progressDialog.setMessage("正在发送短信验证码");
							progressDialog.show();
							Map<String, String> params = new HashMap<String, String>();
							// The device's ANDROID_ID setting is sent as "mobileid" with the SMS
							// request.
							String mobileid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
							params.put("mobileid", mobileid);
							if (phone != null) {
								params.put("tel", phone);
							}
							String url = "https://www.campuscredit.example/apiv2/login/sendidentitycode";
							request(152, url, postMethod, params);
						}
					}
				}
			} catch (Exception e) {
			}
			// Runs after the try, even when parsing failed silently, and undoes the disable done
			// by the get-code click.
			submitButton.setEnabled(true);
			break;
		case 213:
			// The reply is parsed before the result code is checked. A null parse result with code
			// 0 returns early and leaves submitButton disabled.
			LoginResult loginResult = ResponseParser.parseUserInfo(json, false);
			if (resultCode == 0) {
				if (loginResult == null) {
					return;
				}
				String ratingNum = loginResult.creditLevel;
				String hasPayPwd = loginResult.hasPayPwd;
				String userName = loginResult.userName;
				String userId = loginResult.userId;
				String payMode = loginResult.payMode;
				String degree = loginResult.degree;

				// The profile values are saved before the login state is set and the activity
				// stack is cleared.
				PrefsUtils.saveUserName(getApplicationContext(), userName);
				PrefsUtils.saveUserId(getApplicationContext(), userId);
				PrefsUtils.savePhoneNumber(activity, phone);
				PrefsUtils.saveCreditLevel(activity, ratingNum);
				PrefsUtils.saveHasPayPwd(activity, hasPayPwd);
				PrefsUtils.saveDegree(activity, degree);
				ToastUtils.showToast(activity, "身份验证通过");
				activityStack.finishAllActivities();
				Intent intent = new Intent(activity, XXBMainBottomActivity.class);
				PrefsUtils.saveLoginState(activity, true);
				XXBApplication.loggedIn = true;
				startActivity(intent);
			} else {
				// For example, a result code of 500 shows "验证失败(500)".
				ToastUtils.showToast(activity, "验证失败(" + resultCode + ")");
			}
			submitButton.setEnabled(true);
			break;
		}
	}

	// 网络错误后返馈
	@Override
	public void onNetworkError() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		ToastUtils.showToastRes(activity, R.string.prompt_error_network);
		// Re-enables submit, which the pending request had disabled.
		submitButton.setEnabled(true);
	}

	/**
	 * 得到参数
	 */
	private void readIntent() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phoneNumber");
		// isFind sets the title, the submit label and which path goNext takes. isInfo is passed on
		// as "isInfo2" and decides whether this screen closes.
		isFind = intent.getBooleanExtra("isFind", false);
		isInfo = intent.getBooleanExtra("isInfo", false);
		if (phone != null && phone != "" && phone.length() > 0) {
			phoneEdit.setText(phone);
		}
		if (isFind) {
			titleView.setText("验证身份");
			submitButton.setText("完成验证");
		} else {
			titleView.setText("获取验证码");
		}
		// The dialog is created here, after injection, so the click handlers and callbacks can
		// always use it.
		progressDialog = new LoadingDialog(activity);
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_id_bar_bt_back:// 后退事件
			activityStack.finishActivity(activity);
			break;
		case R.id.new_id_find_pwd_submit:// 点击下一步
			// The checks run in order: phone empty, phone format, code empty, code shorter than 4,
			// phone different from checkedPhone, code different from serverCode. The first failing
			// check shows its toast and stops.
			phone = phoneEdit.getText().toString();
			String code = codeEdit.getText().toString();
			if (phone != null) {
				trimmedPhone = phone.trim();
				if (phone == null || phone == "" || phone.length() == 0) {
					ToastUtils.showToast(activity, "手机号码不能为空!");
					return;
				}
				if (!PhoneUtils.isValidPhone(phone)) {
					ToastUtils.showToast(activity, "手机号码格式不正确!");
					return;
				}
				if (code == null || code == "" || code.length() == 0) {
					ToastUtils.showToast(activity, "请输入短信验证码!");
					return;
				}
				// For example, "123" is rejected here before it is compared with serverCode.
				if (code.length() < 4) {
					ToastUtils.showToast(activity, "短信验证码最少为4位");
					return;
				}
				if (!checkedPhone.equals(phone)) {
					ToastUtils.showToast(activity, "短信验证码不正确!");
					return;
				}
				if (!code.equals(serverCode)) {
					ToastUtils.showToast(activity, "短信验证码不正确!");
					return;
				}
				goNext();
			}
			break;
		case R.id.new_id_find_pwd_getcode:// 点击获取验证码
			phone = phoneEdit.getText().toString();
			if (phone == null || phone == "" || phone.length() == 0) {
				ToastUtils.showToast(activity, "手机号码不能为空!");
				return;
			}
			if (!PhoneUtils.isValidPhone(phone)) {
				ToastUtils.showToast(activity, "手机号码格式不正确!");
				return;
			}
			progressDialog.setMessage("正在验证手机号码");
			progressDialog.show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("tel", phone);
			String url = "https://www.campuscredit.example/apiv2/login/checktelexist";
			request(160, url, postMethod, params);
			// Stays disabled until the 160 reply or a network error re-enables it.
			submitButton.setEnabled(false);
			// The number is recorded when the request is sent, not when the reply arrives.
			checkedPhone = phone;
			break;
		}
	}

	/**
	 * 进入下一步
	 */
	private void goNext() {
		if (isFind) {// 如果是找回界面
			Map<String, String> params = new HashMap<String, String>();
			String mobileid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			params.put("mobileid", mobileid);
			params.put("tel", phone);
			progressDialog.setMessage("正在验证身份信息");
			progressDialog.show();
			String url = "https://www.campuscredit.example/apiv2/user/updatemobileid";
			// The reply is handled by the 213 branch of onDataLoaded, which logs the user in on
			// success.
			request(213, url, postMethod, params);
			submitButton.setEnabled(false);
		} else {// 如果是获取验证码界面
			Intent intent = new Intent(activity, XXBRetrievePwd2Activity.class);
			intent.putExtra("phoneNumber", phone);
			intent.putExtra("isInfo2", isInfo);
			startActivity(intent);
			// The step-two screen always opens, but this screen closes only when isInfo was set.
			// Otherwise the user can come back to it.
			if (isInfo) {
				activityStack.finishActivity(activity);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

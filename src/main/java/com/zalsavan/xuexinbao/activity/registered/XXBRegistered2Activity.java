/*
 * Second registration step, where the user enters the SMS code, a password typed twice and an
 * optional invite code, then submits them. The phone number and the expected code arrive as intent
 * extras, and the code is checked locally before any request goes out. Responses come back through
 * onDataLoaded keyed by request id: 104 for registration and 152 for resending the code. A
 * successful registration stores the new session in preferences, clears the activity stack and
 * opens the main screen.
 */
package com.zalsavan.xuexinbao.activity.registered;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.activity.XXBMainBottomActivity;
import com.zalsavan.xuexinbao.activity.XXBProtocolActivity;
import com.zalsavan.xuexinbao.app.XXBApplication;
import com.zalsavan.xuexinbao.utils.CodeCountDownTimer;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@TargetApi(9)
public class XXBRegistered2Activity extends XXBBaseActivity {
	@ViewInject(R.id.new_id_et_message_code)
	private EditText messageCodeEdit;
	@ViewInject(R.id.new_id_tv_phone_number)
	private TextView phoneNumberText;
	@ViewInject(R.id.new_id_bt_once_code)
	private Button onceCodeButton;
	@ViewInject(R.id.new_id_et_pwd)
	private EditText passwordEdit;
	@ViewInject(R.id.new_id_et_once_pwd)
	private EditText repeatPasswordEdit;
	@ViewInject(R.id.new_id_img_add)
	private ImageView addImage;
	@ViewInject(R.id.new_id_et_red_code)
	private EditText redCodeEdit;
	@ViewInject(R.id.new_id_ck_agreement)
	private CheckBox agreementCheckBox;
	@ViewInject(R.id.new_id_tv_agreement)
	private TextView agreementText;

	@ViewInject(R.id.new_id_bt_register)
	private Button registerButton;

	@ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton;

	private XXBRegistered2Activity activity = this;

	private CodeCountDownTimer codeTimer;
	private LoadingDialog progressDialog;

	/**
	 * The number being registered, replaced in initData by the intent extra and sent as tel with
	 * both requests.
	 */
	private String phoneNumber = "";
	/**
	 * Expected SMS code, first taken from the intent extra code and later replaced by the data of
	 * a successful resend; when it is null, the local comparison in onClick is skipped.
	 */
	private String verifyCode = "";
	private String inviteCode;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_register_2);
		// Injection must run after setContentView so the annotated fields find their views;
		// initViews dereferences them next.
		ViewUtils.inject(activity);

		initViews();
		initData();
	}

	private void initViews() {
		progressDialog = new LoadingDialog(activity);
		backButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		onceCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		addImage.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = activity.getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		verifyCode = intent.getStringExtra("code");
		if (!phoneNumber.isEmpty()) {
			phoneNumberText.setText(phoneNumber);
		}
		// Countdown on the resend button of 60 seconds ticking every second, started as soon as
		// the screen opens; a successful resend starts it again.
		codeTimer = new CodeCountDownTimer(60 * 1000, 1000, onceCodeButton, false);
		codeTimer.start();
	}

	@Override
	public void onNetworkError() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		ToastUtils.showToastRes(activity, R.string.prompt_no_network);
		// The register click disables the button while its request runs, so a failed network call
		// has to enable it again or the form stays locked.
		registerButton.setEnabled(true);
	}

	@Override
	public void onDataLoaded(int requestId, Bundle bundle) {
		String json = bundle.getString("json");
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		switch (requestId) {
		case 104:// 注册
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Registration reads errno as an int, while the resend branch below reads it as a
				// string; a missing or non-numeric field lands in the catch and shows the generic
				// failure.
				int errno = jsonObject.getInt("errno");
				if (errno == 0) {
					String userid = jsonObject.getString("data");
					// Before the main screen starts with isRegis true, preferences are filled with
					// the returned user id and the phone number, the level, pay-password and
					// degree flags are set to 0, and the logged-in state is saved.
					PrefsUtils.saveUserId(activity, userid);
					activityStack.finishAllActivities();
					PrefsUtils.savePhoneNumber(activity, phoneNumber);
					PrefsUtils.saveCreditLevel(activity, "0");
					PrefsUtils.saveHasPayPwd(activity, "0");
					PrefsUtils.saveDegree(activity, "0");
					PrefsUtils.saveLoginState(activity, true);
					XXBApplication.loggedIn = true;
					Intent intent = new Intent(activity, XXBMainBottomActivity.class);
					intent.putExtra("isRegis", true);
					startActivity(intent);
				} else if (errno == 40021) {
					ToastUtils.showToast(activity, "邀请码无效");
				} else {
					ToastUtils.showToast(activity, "注册失败" + "(" + errno + ")");
				}
			} catch (Exception e) {
				ToastUtils.showToast(activity, "注册失败");
			}
			// Reached on every outcome of the registration response (success, server error or
			// parse failure), so the button disabled on submit is always enabled again.
			registerButton.setEnabled(true);
			break;

		case 152:// 发送验证码
			try {
				JSONObject jsonObj = new JSONObject(json);
				String errno = jsonObj.getString("errno");
				// Only 40016, 40015 and 0 are handled; any other errno just closes the dialog with
				// no message.
				if (errno.equalsIgnoreCase("40016")) {
					ToastUtils.showToastRes(activity, R.string.prompt_phone_code_different);
				} else if (errno.equalsIgnoreCase("40015")) {
					ToastUtils.showToastRes(activity, R.string.prompt_authcode_overrun);
				} else if (errno.equalsIgnoreCase("0")) {
					String code = jsonObj.getString("data");
					if (code != null) {
						// A fresh code restarts the countdown and replaces the expected code that
						// the register check compares against.
						codeTimer.start();
						verifyCode = code;
					} else {
						ToastUtils.showToast(activity, "请求发送短信验证码失败");
					}
				}
			} catch (Exception e) {
				ToastUtils.showToast(activity, "请求发送短信验证码失败");
			}
			break;
		}
	}


	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.new_id_bar_bt_back:
			activityStack.finishActivity(activity);
			break;
		case R.id.new_id_tv_agreement:// 学信宝协议
			intent = new Intent(activity, XXBProtocolActivity.class);
			intent.putExtra("select", "xieyi");
			startActivity(intent);
			break;
		case R.id.new_id_bt_register:// 注册
			String messagecode = messageCodeEdit.getText().toString();
			password = passwordEdit.getText().toString();
			String repeatPassword = repeatPasswordEdit.getText().toString();
			inviteCode = redCodeEdit.getText().toString();
			boolean agreed = agreementCheckBox.isChecked();
			// Each failed check shows a toast and breaks out of the switch, so only the first
			// problem is reported and no request is sent. The checks run in this order: code,
			// password, repeat password, then agreement.
			if (messagecode == null || messagecode == "" || messagecode.length() == 0) {
				ToastUtils.showToast(activity, "请输入短信验证码");
				break;
			} else if (messagecode.length() < 4) {
				ToastUtils.showToast(activity, "短信验证码最少为4位哦");
				break;
			} else if (verifyCode != null && !messagecode.equals(verifyCode)) {
				ToastUtils.showToast(activity, "短信验证码不正确");
				break;
			}
			if (password == null || password == "" || password.length() == 0) {
				ToastUtils.showToast(activity, "请输入登录密码");
				break;
			} else if (password.length() < 6) {
				ToastUtils.showToast(activity, "登录密码必须为6-16位的字符");
				break;
			}
			if (repeatPassword == null || repeatPassword == "" || repeatPassword.length() == 0) {
				ToastUtils.showToast(activity, "请输入重复密码");
				break;
			} else if (repeatPassword.length() < 6) {
				ToastUtils.showToast(activity, "重复密码必须为6-16位的字符");
				break;
			} else if (!repeatPassword.equals(password)) {
				ToastUtils.showToast(activity, "重复密码与登录密码不一致");
				break;
			}
			if (!agreed) {
				ToastUtils.showToast(activity, "您还没有同意并阅读《学信宝用户协议》");
				break;
			} else {
				progressDialog.setMessage("正在提交注册信息");
				progressDialog.show();
				// The device's ANDROID_ID goes out as mobileid, and the password is sent only as
				// its MD5 hash.
				String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				String pwd = Md5Utils.md5(password);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("mobileid", androidId);
				params.put("password", pwd);
				params.put("tel", phoneNumber);
				params.put("invitecode", inviteCode);
				request(104, "https://www.app.example/apiv2/login/register", postMethod, params);
				// Disabled after the request is queued; case 104 in onDataLoaded and
				// onNetworkError enable it again.
				registerButton.setEnabled(false);
			}
			break;
		case R.id.new_id_bt_once_code:// 发送验证码
			progressDialog.setMessage("正在请求发送短信验证码");
			progressDialog.show();
			Map<String, String> requestParams = new HashMap<String, String>();
			String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			requestParams.put("mobileid", androidID);
			// tel is left out when no phone number is set, and the request still goes out with
			// only mobileid.
			if (phoneNumber != null) {
				requestParams.put("tel", phoneNumber);
			}
			request(152, "https://www.app.example/apiv2/login/sendidentitycode", postMethod, requestParams);
			break;

		case R.id.new_id_img_add:// 添加邀请码
			redCodeEdit.setVisibility(View.VISIBLE);
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

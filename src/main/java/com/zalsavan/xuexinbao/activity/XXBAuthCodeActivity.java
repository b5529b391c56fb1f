/*
 * Runs phone verification by code. Tapping the send button checks the network and posts the device
 * ANDROID_ID and the stored phone number as request 152, then starts a 60-unit CountdownButton.
 * onDataLoaded clears codeRequested and cancels that countdown on errors. On errno "0" it stores
 * the returned code and starts a 5-minute AuthCodeCountDownTimer. Tapping Next checks the typed
 * code against the stored one on the device, and on a match opens a dialog that loads the user
 * agreement in a WebView. codeRequested, serverCode and countDown are shared between the click
 * handler and the response handler.
 */
package com.zalsavan.xuexinbao.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.CountdownButton;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XXBAuthCodeActivity extends XXBBaseActivity {
	private Button backButton;
	private ImageView addButton;
	private TextView titleText, phoneHint;
	private Button getCodeButton, nextButton;

	CountdownButton countDown;
	private String phone;

	EditText codeInput;

	XXBAuthCodeActivity activity = this;
	/**
	 * Cleared before each send request, so a code from an earlier request can never match new
	 * input.
	 */
	String serverCode;
	/**
	 * Set true on every send tap and false on any failed response. Next refuses to check the code
	 * while it is false.
	 */
	private boolean codeRequested = false;

	Dialog placeholderDialog;
	private String inputCode;
	boolean fromProtocol = false;
	private TextView treatyLink;
	private Display display;
	private LinearLayout dialogLayout;
	Dialog treatyDialog;
	CountDownTimer timer;

	private LoadingDialog loadingDialog;

	@SuppressLint("NewApi")
	private void showTreatyDialog() {
		WindowManager windowManager = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
		display = windowManager.getDefaultDisplay();

		View view = View.inflate(activity, R.layout.dialog_treaty, null);

		dialogLayout = (LinearLayout) view.findViewById(R.id.llLayout_bg);
		new AlertDialog.Builder(activity);

		Button backButton = (Button) view.findViewById(R.id.btn_pwd_back);
		Button nextButton = (Button) view.findViewById(R.id.btn_pwd_submit);
		TextView loadingText = (TextView) view.findViewById(R.id.tv_loging);

		WebView contentView = (WebView) view.findViewById(R.id.web_treaty);
		contentView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// The client gets the loading label and the WebView itself, so page events can update
		// them.
		contentView.setWebViewClient(new AuthCodeWebViewClient(this, loadingText, contentView));
		contentView.loadUrl("http://www.xuexinbao.cn/show/show/useragreement");

		treatyDialog = new Dialog(activity, R.style.AlertDialogStyle);

		treatyDialog.setContentView(view);
		// Applied after setContentView, once dialogLayout belongs to the dialog's view tree.
		dialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * (0.9)), (int) (display.getHeight() * (0.55))));

		treatyDialog.show();
		// Both listeners get this activity, so they can act on its state.
		backButton.setOnClickListener(new AuthCodeDismissClickListener(this));
		nextButton.setOnClickListener(new CreateGesturePasswordClickListener(this));

	}

	@Override
	public void onNetworkError() {
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		String json = data.getString("json");
		// Only the send-code response is handled. Any other request code returns before the
		// loading dialog is touched.
		if (152 != requestCode) {
			return;
		}

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		try {
			JSONObject jsonObject = new JSONObject(json);
			// errno is read as a string. If the key is missing, getString throws and the catch
			// block below handles it.
			String errcode = jsonObject.getString("errno");
			// 两次号码不一致的接口
			if (errcode.equalsIgnoreCase("40016")) {
				ToastUtils.showToastRes(XXBAuthCodeActivity.this, R.string.prompt_phone_code_different);
				codeRequested = false;
				countDown.cancelTimer();
			} else if (errcode.equalsIgnoreCase("40015")) {
				ToastUtils.showToastRes(XXBAuthCodeActivity.this, R.string.prompt_authcode_overrun);
				codeRequested = false;
				countDown.cancelTimer();
			} else {
				// A nonzero errno other than the two above changes nothing: codeRequested stays
				// true and the countdown keeps running.
				if (errcode.equalsIgnoreCase("0")) {
					serverCode = jsonObject.getString("data");
					if (serverCode == null) {
						ToastUtils.showToast(activity, "验证码获取失败,请将该问题反馈给客服，您将获得5元红包的奖励");
					} else {
						phoneHint.setText("验证码已发送至：" + this.phone);
						// 300000 ms is 5 minutes, ticking every 1000 ms.
						timer = new AuthCodeCountDownTimer(this, 300000L, 1000L);
						timer.start();
					}
				}

			}
		} catch (Exception e) {
			// Any JSON failure gets the same reset as a server error, so the button countdown
			// stops and a new request is allowed.
			ToastUtils.showToastRes(this, R.string.prompt_error_network);
			codeRequested = false;
			countDown.cancelTimer();

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back:
			AppManager.getInstance()
					.finishActivity(XXBAuthCodeActivity.this);

			break;
		case R.id.getPromiss:
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				ToastUtils.showToast(activity, "网络未连接");
				return;
			}
			codeRequested = true;
			this.serverCode = null;
			Map parameters = new HashMap();
			// ANDROID_ID is sent as "mobileid".
			String deviceId = Settings.Secure.getString(XXBAuthCodeActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
			parameters.put("mobileid", deviceId);
			// The tel pair is left out entirely when no phone number is stored.
			if (phone != null) {
				parameters.put("tel", phone);
			}
			request(152, "https://www.xuexinbao.cn/apiv2/login/sendidentitycode", postMethod,
					parameters);
			// Created after the request is issued. The response handler cancels it on failure, and
			// it exists by then because the same tap assigns it.
			countDown = new CountdownButton(getCodeButton, 60);
			break;
		case R.id.NextButton:
			// The checks run in a fixed order: a code was requested, the input is not empty, it is
			// exactly 6 characters, it equals serverCode, and the network is up. For example,
			// "12345" stops at the length prompt.
			inputCode = codeInput.getText().toString().trim();
			if (codeRequested == true) {
				if (!TextUtils.isEmpty(inputCode)) {
					if (inputCode.length() == 6) {
						// equals is called on the input, so a null serverCode simply never
						// matches.
						if (inputCode.equals(this.serverCode)) {
							if (NetworkUtils.isNetworkAvailable(this)) {
								showTreatyDialog();
							} else {
								ToastUtils.showToast(getApplicationContext(), "没有网络");
							}
						} else {
							ToastUtils.showToastRes(this, R.string.prompt_authcode_error);
						}
					} else {
						ToastUtils.showToastRes(this, R.string.prompt_input_6_authcode);
					}
				} else {
					ToastUtils.showToastRes(this, R.string.prompt_authcode_not_null);
				}
			} else {
				ToastUtils.showToastRes(this, R.string.prompt_authcode_click);
			}

			break;
		case R.id.xieyi:

			Intent treatyIntent = new Intent(XXBAuthCodeActivity.this, XXBProtocolActivity.class);
			treatyIntent.putExtra("select", "xieyi");
			startActivity(treatyIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getpromiss);
		phoneHint = (TextView) findViewById(R.id.tvNumber);
		treatyLink = (TextView) findViewById(R.id.xieyi);
		treatyLink.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.app_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.app_center);
		titleText.setText(R.string.title_get_authcode);
		addButton = (ImageView) findViewById(R.id.app_add);
		codeInput = (EditText) findViewById(R.id.getyanzhengma);
		getCodeButton = (Button) findViewById(R.id.getPromiss);
		getCodeButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.NextButton);
		nextButton.setOnClickListener(this);

		addButton.setVisibility(View.GONE);

		placeholderDialog = new Dialog(this);
		// Read once at creation. It is used both in the hint text and as the tel parameter.
		phone = PrefsUtils.getPhoneNumber(getApplicationContext());

		if (getIntent().getStringExtra("select") != null) {
			fromProtocol = true;
		}
		phoneHint.setText("点击按钮  发送验证码至：" + phone);
	}
}

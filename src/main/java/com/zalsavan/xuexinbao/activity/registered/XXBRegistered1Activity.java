/*
 * First registration step: checks a phone number with the server, then requests an SMS code and
 * hands it to step two. A get-code click validates the number and the network, disables the button
 * and sends request 160. Its answer in onDataLoaded either shows a locked or already-registered
 * dialog or sends request 152 for the code. A successful 152 opens XXBRegistered2Activity with the
 * phone number and the code. The phoneNumber field links the click to both callbacks.
 */
package com.zalsavan.xuexinbao.activity.registered;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.bean.LoginInfo;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PhoneUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class XXBRegistered1Activity extends XXBBaseActivity {
	XXBRegistered1Activity activity = this;
	@ViewInject(R.id.new_id_et_phone_number)
	private EditText phoneEdit;// 手机号码
	@ViewInject(R.id.new_id_bt_get_code)
	private Button getCodeButton; // 获取验证码
	@ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton; // 返回
	@ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;
	private LoadingDialog progressDialog; // 加载对话框
	/**
	 * Set from the edit field on each get-code click, then reused when request 152 is sent and
	 * when step two opens.
	 */
	String phoneNumber; // 手机号码
	private String lastPhoneNumber = "";
	
	private void initViews() {
		// 电话号码
		String tel = getIntent().getStringExtra("phoneNumber");
		if(tel != null || tel != "" || tel.length() > 0){
			phoneEdit.setText(tel);
		}

		backButton.setOnClickListener(this);
		titleView.setText("注册");
		progressDialog = new LoadingDialog(activity);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public void onNetworkError() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
        ToastUtils.showToastRes(activity, R.string.prompt_no_network);
 		// Re-enables get-code, which was disabled when request 160 was sent.
 		getCodeButton.setEnabled(true);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		String json = bundle.getString("json");
		// The error code is parsed once here and used by both cases.
		int errorCode = ResponseParser.parseErrorCode(json);
		switch (requestCode) {
			case 160: // 检查该手机号码是否被封号，是否注册
				LoginInfo info = ResponseParser.parseMobileStatus(json);
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				try {
					JSONObject object = new JSONObject(json);
					JSONObject dataObject = object.getJSONObject("data");
					// With this error code the data object carries a tel, which is handed to
					// DialClickListener for the dialog's confirm button.
					if (errorCode == 40017) { 
						// 该号码已被封号
						final String tel = dataObject.getString("tel");
						DialogHelper.showCancelConfirm(activity, "提示", "您的账号已被封号,请尽快联系客服", new DialClickListener(XXBRegistered1Activity.this, tel));
					}
				} catch (Exception e) {
					ToastUtils.showToast(activity, "手机号码检测失败(" + errorCode + ")");
				}
				if (info != null) {
					// A locked number gets a message and leaves the switch directly, which skips
					// the setEnabled call below.
					if (info.getLockStatus().equals("1")) { // 1：被封号
						DialogHelper.showMessage(activity, "该号码已被封!");
						break;
					} else {
						// A registerState of "0" sends request 152 for an SMS code, "1" offers to
						// go to login, and any other value does nothing more.
						if(info.getRegisterState().equals("0")){ // 0：未注册
							if (phoneNumber != null) {
								lastPhoneNumber = phoneNumber.trim();
								progressDialog.setMessage("正在发送短信验证码");
								progressDialog.show();
								Map<String, String> params = new HashMap<String, String>();
								params.put("mobileid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
								if(phoneNumber != null)
									params.put("tel", phoneNumber);
								this.request(152, "https://www.app.example/apiv2/login/sendidentitycode", this.postMethod, params);
							}
						} else if(info.getRegisterState().equals("1")){ // 1：已注册
							DialogHelper.showCancelConfirm(activity, "提示", "您已注册,请直接登录!", new LoginClickListener(this));
						}
					}
				}
				getCodeButton.setEnabled(true);
				break;
			case 152:// 获取验证码
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(json);
					String data;
					// 40016 and 40015 each map to a string resource, and 0 with a data string
					// opens step two. Any other code is shown in the toast.
					if (errorCode == 40016) {
						ToastUtils.showToastRes(activity, R.string.prompt_phone_code_different);
					} else if(errorCode == 40015){
						ToastUtils.showToastRes(activity, R.string.prompt_authcode_overrun);
					} else if(errorCode == 0){
						data = jsonObject.getString("data");
						if (data == null){
							ToastUtils.showToast(activity, "验证码获取失败,请检查网络环境");
						}else{
							// 传值到注册2界面
							Intent intent = new Intent(activity, XXBRegistered2Activity.class);
							intent.putExtra("phoneNumber", phoneNumber);
							// The server's data string goes to step two as the code extra, and
							// isBOM is false on this path.
							intent.putExtra("code", data);
							intent.putExtra("isBOM", false);
							startActivity(intent);
						}
					} else {
						ToastUtils.showToast(activity, "验证码获取失败(" + errorCode + ")");
					}
				} catch (Exception e) {
					ToastUtils.showToast(activity, "验证码获取失败(" + errorCode + ")");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.new_id_bar_bt_back:
				activityStack.finishActivity(activity);
				break;
			case R.id.new_id_bt_get_code:// 获取验证码按钮
				phoneNumber = phoneEdit.getText().toString();
				if(phoneNumber.isEmpty()){
					ToastUtils.showToast(activity, "手机号码不能为空!");
					break;
				}
				// Empty input has already been rejected; PhoneUtils now checks the format, and
				// NetworkUtils checks the connection before any request.
				if (PhoneUtils.isValidPhone(phoneNumber)) {
					if (NetworkUtils.isNetworkAvailable(activity)) {
						progressDialog.setMessage("正在验证手机号码");
						progressDialog.show();
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("tel", phoneNumber);
						this.request(160,
								"https://www.app.example/apiv2/login/checktelexist", this.postMethod,
								params);
						// Stays disabled until the 160 response or a network error re-enables it,
						// so only one check runs at a time.
						getCodeButton.setEnabled(false);
						} else {
			                ToastUtils.showToastRes(activity, R.string.prompt_no_network);
		                }
				}else{
					ToastUtils.showToast(activity, "手机号码格式不正确");
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_register_1);
		// Views must be injected before initViews, which sets text and listeners on them.
		ViewUtils.inject(activity);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

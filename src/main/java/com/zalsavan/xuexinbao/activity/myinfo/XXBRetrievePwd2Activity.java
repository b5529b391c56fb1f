/*
 * Screen that sets a new password, either as a change that requires the old password (isInfo true)
 * or as a reset for a phone number passed in the intent. onCreate injects the views, wires the
 * clicks and reads the extras. onClick validates the fields and posts request 213 with MD5-hashed
 * passwords. The base activity then answers through onDataLoaded or onNetworkError, and both hide
 * the loading dialog and re-enable submit. The isInfo and isInfo2 extras decide which fields show
 * and where a successful change leads.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.activity.login.XXBLoginActivity;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class XXBRetrievePwd2Activity extends XXBBaseActivity {
	private XXBRetrievePwd2Activity activity = this;
	
	@ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;
	@ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton; // 返回
	@ViewInject(R.id.new_id_set_pwd_old)
	private EditText oldPasswordEdit;// 旧密码
	@ViewInject(R.id.new_id_set_pwd_new)
	private EditText newPasswordEdit;// 新密码
	@ViewInject(R.id.new_id_set_pwd_once)
	private EditText confirmPasswordEdit;// 确认密码
	@ViewInject(R.id.new_id_forget_pwd)
	private TextView forgetPasswordView;// 忘记密码?
	@ViewInject(R.id.new_id_set_pwd_submit)
	private Button submitButton;// 提交

	private LoadingDialog progressDialog; // 加载对话框
	private String phoneNumber;
	/**
	 * True for a change of a known password: this shows the old-password field and the forgot
	 * link, and requires and sends the old password. The default false means a forgotten-password
	 * reset.
	 */
	private boolean isInfo = false;
	/**
	 * Read from the isInfo2 extra; it only affects where a successful reset leads.
	 */
	private boolean isInfoSecond;
	
	private void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
	}
	
	private void initViews(){
		progressDialog = new LoadingDialog(activity);
		
		Intent intent = getIntent();
		// If the extra is absent this stays null, and submit then stops with the empty-phone
		// toast.
		phoneNumber = intent.getStringExtra("phoneNumber"); // 电话号码
		isInfo = intent.getBooleanExtra("isInfo", false);
		isInfoSecond = intent.getBooleanExtra("isInfo2", false);
		if(isInfo){ // 修改密码
			oldPasswordEdit.setVisibility(View.VISIBLE);
			forgetPasswordView.setVisibility(View.VISIBLE);
		}else{ // 忘记密码
			forgetPasswordView.setVisibility(View.GONE);
			oldPasswordEdit.setVisibility(View.GONE);
		}
		
		titleView.setText("重置密码");
	}
	
	@Override
	public void onNetworkError() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
        ToastUtils.showToastRes(activity, R.string.prompt_no_network);
        // Re-enables submit, which onClick disabled before sending, so the user can retry.
        submitButton.setEnabled(true);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		String json = data.getString("json");
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		switch (requestCode) {
			case 213: // 重置密码
				// Every response to request 213 comes here, and errorCode 0 is treated as success.
				int errorCode = ResponseParser.parseErrorCode(json);
				 if (errorCode == 0 ) {
	            	ToastUtils.showToast(activity, "修改成功!");
	            	
	            	// A plain forgotten-password reset finishes every activity and opens login
	            	// with the phone number. A change made from the info screens instead clears
	            	// the stored password and closes only this screen.
	            	if(!isInfo && !isInfoSecond){ // 忘记密码
		            	// 关闭界面
		            	activityStack.finishAllActivities();
		            	Intent intent = new Intent(activity, XXBLoginActivity.class);
		            	intent.putExtra("phoneNumber", phoneNumber);
		            	startActivity(intent);
	            	}else{
	            		PrefsUtils.clearPwd(activity);
	            		activityStack.finishActivity(activity);
	            	}
	            } else if (errorCode == 40020) {
	            	if(isInfo){
	            		ToastUtils.showToast(activity, "旧登录密码错误");
	            	}
	            } else {
	            	ToastUtils.showToast(activity, "修改失败");
	            }
				// This line runs for every 213 result, so submit is usable again whatever the
				// outcome.
				submitButton.setEnabled(true);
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
			case R.id.new_id_set_pwd_submit:
				// Stays null unless isInfo, and is hashed and sent only in that case.
				String oldPswd = null;
				String newPswd = newPasswordEdit.getText().toString();
				String confirmPswd = confirmPasswordEdit.getText().toString();
				if(isInfo){
					oldPswd = oldPasswordEdit.getText().toString();
					if(oldPswd == null || oldPswd == "" || oldPswd.length() <= 0){
						ToastUtils.showToast(activity, "请输入旧密码!");
						break;
					}
				}
				if(phoneNumber == null || phoneNumber == "" || phoneNumber.length() == 0){
					ToastUtils.showToast(activity, "手机号为空，请重新输入忘记密码的手机号码!");
					break;
				}
				// The checks run in order: the new password must be present and at least 6
				// characters long, then the confirmation must be present, at least 6 characters
				// long and equal to it. For example, "abc12" fails at length 5. The first failure
				// shows a toast and breaks out before any request is made.
				if (newPswd != null && newPswd != "" && newPswd.length() != 0) {
					// 验证密码
					if(newPswd.length() < 6){
						ToastUtils.showToast(activity, "密码最少为6为数!");
						break;
					}
					if (confirmPswd != null && confirmPswd != "" && confirmPswd.length() != 0) {
						if(confirmPswd.length() < 6){
							ToastUtils.showToast(activity, "确认密码最少为6为数!");
							break;
						}
						if(!confirmPswd.equals(newPswd)){
							ToastUtils.showToast(activity, "确认密码和新密码不相同!");
							break;
						}
					} else {
						ToastUtils.showToast(activity, "确认密码不能为空!");
						break;
					}
				} else {
					ToastUtils.showToast(activity, "新密码不能为空!");
					break;
				}
			
				
				progressDialog.setMessage("正在提交数据");
				// Stays disabled until onDataLoaded or onNetworkError re-enables it, which blocks
				// duplicate submissions.
				submitButton.setEnabled(false);
				Map<String, String> params = new HashMap<String, String>();
				// The device's ANDROID_ID is sent as mobileid together with the phone number.
				params.put("mobileid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
				params.put("tel", phoneNumber); // 手机号
				if(isInfo){
					// In this request the passwords are sent only as Md5Utils digests.
					params.put("oldpassword", Md5Utils.md5(oldPswd)); // 旧密码
				}
				params.put("newpassword", Md5Utils.md5(newPswd) ); // 新密码
				this.request(213, "https://www.app.example/apiv2/user/updatetextpassword", this.postMethod, params);
				progressDialog.show();
				break;
			case R.id.new_id_forget_pwd:
				// The forgot link returns to the first retrieval step in isInfo mode with the
				// phone number, then closes this screen.
				Intent intent = new Intent(activity, XXBRetrievePwd1Activity.class);
				intent.putExtra("isInfo", true);
				intent.putExtra("phoneNumber", phoneNumber);
				startActivity(intent);
           		activityStack.finishActivity(activity);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_retrieve2);
		// Injection must come before initListeners and initViews, because both use the injected
		// views.
		com.lidroid.xutils.ViewUtils.inject(activity);
		initListeners();
		initViews();
	}
}

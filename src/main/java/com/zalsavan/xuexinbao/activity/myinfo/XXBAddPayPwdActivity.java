/*
 * Sets a payment password. The user types it twice, both entries are checked, and the hashed value
 * is posted with the stored user id. The reply comes back to onDataLoaded under
 * RequestCodes.UPDATE_PAY_PASSWORD. On success, the flag "1" is written to preferences and
 * returned to the caller as result 200 before the screen closes. onCreate must call
 * ViewUtils.inject before initViews, because the @ViewInject fields stay null until injection
 * runs.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class XXBAddPayPwdActivity extends XXBBaseActivity {
	/**
	 * Alias of this, used as the Context for toasts, preferences, the loading dialog and the
	 * activity stack.
	 */
	private XXBAddPayPwdActivity activity = this;
	
	private LoadingDialog progressDialog;
	
	@ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton;
	
	@ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;
	
	@ViewInject(R.id.new_add_pay_pwd)
	private EditText newPwdInput;
	
	@ViewInject(R.id.new_add_pay_pwd_once)
	private EditText confirmPwdInput;
	
	@ViewInject(R.id.new_add_pay_pwd_submit)
	private Button submitButton;
	
	
	/**
	 * Both buttons route to onClick, which tells them apart by view id.
	 */
	private void initViews(){
		backButton.setOnClickListener(this);
		titleView.setText("设置支付密码");
		submitButton.setOnClickListener(this);
	}
	
	private void initProgressDialog() {
		progressDialog = new LoadingDialog(activity);
	}

	
	@Override
	public void onNetworkError() {
		// The dialog is dismissed only when it exists and is showing, so an error before
		// initProgressDialog or while the dialog is hidden does nothing.
		if(progressDialog!=null&&progressDialog.isShowing()) progressDialog.dismiss();
		ToastUtils.showToastRes(activity, R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		if(progressDialog!=null&&progressDialog.isShowing()) progressDialog.dismiss();
		String json = bundle.getString("json");
		// The error code is parsed before the request code is checked; only 0 counts as success
		// below.
		int errCode = ResponseParser.parseErrorCode(json);
		if (RequestCodes.UPDATE_PAY_PASSWORD == requestCode) {
			if(errCode==0){
				ToastUtils.showToast(activity, "密码提交成功");
				// The flag is stored and also returned in the result Intent, so the caller can
				// update without another request; setResult must run before finishActivity to
				// reach the caller.
				PrefsUtils.saveHasPayPwd(activity, "1");
				Intent data = new Intent();
				data.putExtra("haspaypwd", "1");
				setResult(200, data);
				activityStack.finishActivity(activity);
			}else{
				ToastUtils.showToast(activity, "密码提交失败("+errCode+")");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_add_pay_pwd_submit:
			
			String newPwd = newPwdInput.getText().toString().trim();
			String confirmPwd = confirmPwdInput.getText().toString().trim();
			
			// Only a minimum of 6 characters after trimming is checked here; a 5-character entry
			// stops at this toast, and longer entries go on to the match check.
			if(newPwd.length()<6){
				ToastUtils.showToast(activity, "支付密码必须为6位的数字");
			}else if(confirmPwd.length()<6){
				ToastUtils.showToast(activity, "确认支付密码必须为6位的数字");
			}else if(confirmPwd.equals(newPwd)){
				progressDialog.setMessage("正在请求网络");
				String userId = PrefsUtils.getUserId(activity);
				Map<String, String> params = new HashMap<String, String>();
				// Only the Md5Utils.md5 result of the password goes into the request parameters.
				params.put("newpaypassword", Md5Utils.md5(newPwd));
				params.put("userid", userId);
				request(RequestCodes.UPDATE_PAY_PASSWORD, "https://www.app-api.example/apiv2/user/updatepaypassword", postMethod, params);
			}else{
				ToastUtils.showToast(activity, "确认支付密码与支付密码不一致");
			}
			
			break;
		case R.id.new_id_bar_bt_back:
			activityStack.finishActivity(activity);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_add_paypwd);
		ViewUtils.inject(activity);
		initViews();
		initProgressDialog();
	}

}

/*
 * Feedback form: a message and an optional email are posted together with device details, using
 * request code 211. initData caches the version name, ANDROID_ID and user id once at creation, and
 * onClick copies them into each submission. A successful reply opens a titled dialog closed
 * through FeedbackCloseListener. Pressing back while the message has text asks for confirmation
 * through FeedbackBackListener instead of finishing.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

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
import com.zalsavan.xuexinbao.utils.AppUtils;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class XXBFeedbackActivity extends XXBBaseActivity {

	@ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton;
	
	@ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;
	
	@ViewInject(R.id.new_id_bar_bt_submit)
	private Button submitButton;
	@ViewInject(R.id.new_feedback_msg)
	private EditText messageInput;
	
	@ViewInject(R.id.new_feedback_email)
	private EditText emailInput;
	
	private LoadingDialog progressDialog;
	
	/**
	 * userId, mobileId and versionName are filled once in initData, so every submission sends the
	 * values read at onCreate.
	 */
	private String userId;
	
	private String mobileId;
	
	private String versionName;
	
	XXBFeedbackActivity activity = this;
	
	private void initViews(){
		backButton.setOnClickListener(this);
		titleView.setText("意见反馈");
		// The shared title bar's submit button is made visible and relabelled for this screen, and
		// it routes to onClick.
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText("提交");
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * The loading dialog is created here; onClick relies on it already existing when it calls
	 * setMessage and show.
	 */
	private void initData() {
		progressDialog = new LoadingDialog(activity);
		
		versionName  = AppUtils.getVersionName(activity);
		// ANDROID_ID identifies the device and is sent as the mobileid parameter.
		mobileId =Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
		userId = PrefsUtils.getUserId(activity);
	}
	
	
	@Override
	public void onNetworkError() {
		if(progressDialog!=null&&progressDialog.isShowing()) progressDialog.dismiss();
		ToastUtils.showToastRes(activity, R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		if(progressDialog!=null&&progressDialog.isShowing()) progressDialog.dismiss();
		String json = bundle.getString("json");
		int errCode = ResponseParser.parseErrorCode(json);
		
		switch (requestCode) {
		// 211 matches the code used when submitting in onClick; replies with other codes are
		// ignored.
		case 211:
			if(errCode==0){
				// A success dialog is shown on errCode 0; on failure only a toast appears, so the
				// typed text stays in place for a retry.
				DialogHelper.showTitledMessage(activity, "提交成功", "谢谢您的反馈,我们会尽快处理!", new FeedbackCloseListener(this));
			}else{
				ToastUtils.showToast(activity, "提交失败,请重试!");
			}
			break;

		default:
			break;
		}		
		
	}

	@Override
	public void onClick(View v) {
		String textValue = "";
		switch (v.getId()) {
		case R.id.new_id_bar_bt_back:
			// A message that is empty after trimming finishes the screen at once; any text
			// triggers a confirmation, and FeedbackBackListener handles the answer.
			textValue = messageInput.getText().toString().trim();
			if(textValue==null||textValue==""||textValue.length()<=0){
				activityStack.finishActivity(activity);
			}else{
				DialogHelper.showCancelConfirm(activity, "提示", "退出编辑?", new FeedbackBackListener(this));
			}
			break;
		case R.id.new_id_bar_bt_submit:
			textValue = messageInput.getText().toString().trim();
			// The email is neither trimmed nor required, so it is sent exactly as typed, even when
			// empty.
			String email = emailInput.getText().toString();
			if(textValue==null||textValue==""||textValue.length()<=0){
				ToastUtils.showToast(activity, "您还没有填写反馈内容哦!");
			}else{
				
				// textValue was already trimmed above, so this second trim leaves it unchanged.
				String content = textValue.trim();
		        Map<String, String> params = new HashMap<String, String>();
		        
		        params.put("client", "1");
		        params.put("content", content);
		        params.put("email", email);
		        
		        params.put("mobileid", mobileId);
		        params.put("userid", userId);
		        params.put("versionNumber",versionName);
		        //设备信息
		        String sdk = android.os.Build.VERSION.SDK; // SDK号
		        String model = android.os.Build.MODEL; // 手机型号
		        String release = android.os.Build.VERSION.RELEASE; // android系统版本号
		        
		        params.put("sdk", sdk);
		        params.put("mobile_model", model);
		        params.put("system_version", release);
		        
		        // The dialog is shown before the request and closed again in onDataLoaded or
		        // onNetworkError.
		        progressDialog.setMessage("正在提交反馈信息");
		        progressDialog.show();
		        request(211, "https://www.app-api.example/apiv2/feedback/addfeedback", postMethod, params);
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_feedback);
		ViewUtils.inject(activity);
		initViews();
		// initData runs after injection and initViews, so the dialog and cached values are ready
		// before any click can submit.
		initData();
	}

}

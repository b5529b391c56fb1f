/*
 * Screen for changing the user's email. Save checks the trimmed text, sends it with the stored
 * user id as an UPDATE_EMAIL POST and shows a loading dialog until onDataLoaded or onNetworkError
 * dismisses it. An errno of 0 closes the screen; any other errno shows a failure toast. The back
 * button and the back key both ask XXBUpdateInfoActivity.instance to reload user info before
 * finishing.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.PhoneUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;

/**
 * 修改邮箱
 */
public class XXBUpdateEmailActivity extends XXBBaseActivity {
	private TextView titleText;
	private ImageView addIcon, backIcon;

	private EditText emailEdit;

	private Button saveButton;
	private LoadingDialog loadingDialog;

	/**
	 * Must run before setupViews, which uses these fields.
	 */
	private void initViews() {

		addIcon = (ImageView) findViewById(R.id.app_add);
		backIcon = (ImageView) findViewById(R.id.app_back);
		titleText = (TextView) findViewById(R.id.app_center);

		emailEdit = (EditText) findViewById(R.id.genggai_msg);
		saveButton = (Button) findViewById(R.id.button_xiugai_baocun);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("正在加载");
	}

	private void setupViews() {
		addIcon.setVisibility(View.GONE);
		// Routes back and save clicks to onClick, which dispatches on the view id.
		setClickListeners(this.backIcon, this.saveButton);
		titleText.setText(R.string.update_email);
	}

	/**
	 * 更改邮箱接口
	 */
	private void submitEmail() {
		// Empty input returns silently, because onClick has already shown the "enter email" toast.
		if (TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
			return;
		}
		String email = emailEdit.getText().toString().trim();
		// Input that PhoneUtils.isEmail rejects is never sent and gets an error toast.
		if (!PhoneUtils.isEmail(email)) {
			ToastUtils.showToastRes(getApplicationContext(), R.string.please_input_true_email);
			return;
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("email", email);
		param.put("userid", PrefsUtils.getUserId(this));
		request(RequestCodes.UPDATE_EMAIL, "https://www.service.example/apiv2/user/updateemail", postMethod, param);
		// The dialog is shown only after the request is issued; every reply path dismisses it.
		loadingDialog.show();
	}

	@Override
	public void onNetworkError() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int reqCode, Bundle bundle) {
		// Dismissed before the request code is checked, so replies to any request close the
		// dialog.
		loadingDialog.dismiss();
		String jsonStr = bundle.getString("json");
		if (RequestCodes.UPDATE_EMAIL == reqCode) {
			// errno 0 means success; any other value, including a parse result, gets the failure
			// toast.
			int errno = ResponseParser.parseErrno(jsonStr);
			if (errno == 0) {
				loadingDialog.setMessage("修改成功");
				loadingDialog.show();
				loadingDialog.dismiss();
				AppManager.getInstance().finishActivity(this);
			} else {
				ToastUtils.showToastRes(this, R.string.prompt_update_failure);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back:
			// Reloads the info screen's data through its static instance, then closes this screen.
			XXBUpdateInfoActivity.instance.loadUserInfo();
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.button_xiugai_baocun:
			// submitEmail is still called on empty input but returns at its own emptiness check.
			if (TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
				ToastUtils.showToast(getApplicationContext(), "请输入邮箱");
			}
			submitEmail();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_genggai);

		initViews();
		setupViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key repeats the back button's reload and finish, then still passes the key to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			XXBUpdateInfoActivity.instance.loadUserInfo();
			AppManager.getInstance().finishActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

}

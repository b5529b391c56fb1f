/*
 * Lets the user draw a gesture pattern twice and, once both drawings are accepted, sends it to the
 * server as the account password. Stage holds the prompt and right-button state for each step, and
 * setStage applies it to the views; the pattern listener and resetRunnable, both given this
 * activity, drive the stage changes. Confirming runs submitPattern, which sends request 104 or
 * 213. A successful 213 is followed by request 214, and any other successful reply saves the
 * pattern locally and closes the screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.app.XXBApplication;
import com.zalsavan.xuexinbao.shoushi.LockPatternView;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 创建手势密码：绘制两次，一致后设为账户的登录密码并保存
 */
public class XXBCreateGesturePasswordActivity extends XXBBaseActivity {

	/**
	 * Only FirstChoiceValid and ChoiceConfirmed enable the right button, and onClick acts only in
	 * those two stages.
	 */
	enum Stage {
		Introduction("请绘制手势密码", false),
		ChoiceTooShort("至少连接5个点，请重新绘制", false),
		FirstChoiceValid("图案已记录，点击继续", true),
		NeedToConfirm("请再次绘制手势密码", false),
		ConfirmWrong("与第一次绘制的不一致，请重新绘制", false),
		ChoiceConfirmed("新的手势密码，点击确认保存", true);

		final String message;
		final boolean rightEnabled;

		Stage(String message, boolean rightEnabled) {
			this.message = message;
			this.rightEnabled = rightEnabled;
		}
	}

	Stage stage;
	/**
	 * Read by submitPattern and by the save after success; this class never assigns it.
	 */
	List chosenPattern;
	TextView messageText;
	Button leftButton, rightButton;
	/** 手势九宫格 */
	LockPatternView lockPatternView;
	/**
	 * One instance is reused, so each error stage posts the same Runnable again.
	 */
	Runnable resetRunnable = new CreateGesturePasswordResetTask(this);

	/** 按阶段更新提示和按钮 */
	static void setStage(XXBCreateGesturePasswordActivity activity, Stage stage) {
		activity.stage = stage;
		activity.messageText.setText(stage.message);
		activity.leftButton.setEnabled(stage != Stage.Introduction);
		activity.rightButton.setEnabled(stage.rightEnabled);
		activity.rightButton.setText(stage == Stage.ChoiceConfirmed ? "确认" : "继续");
		// The error stages show the drawing as Wrong and queue resetRunnable 2000 ms later on the
		// UI thread; Introduction and NeedToConfirm clear the drawing at once so the next attempt
		// starts blank.
		if (stage == Stage.ChoiceTooShort || stage == Stage.ConfirmWrong) {
			activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			activity.lockPatternView.postDelayed(activity.resetRunnable, 2000);
		} else if (stage == Stage.NeedToConfirm || stage == Stage.Introduction) {
			activity.lockPatternView.clearPattern();
		}
	}

	@Override
	public void onNetworkError() {
		ToastUtils.showToastRes(this, R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int reqCode, Bundle bundle) {
		String json = bundle.getString("json");
		// A non-zero error code stops here with the server's message: no follow-up request and no
		// local save. The stage stays at ChoiceConfirmed, so the right button stays enabled for
		// another try.
		if (ResponseParser.parseErrorCode(json) != 0) {
			ToastUtils.showToast(this, ResponseParser.parseErrorMessage(json));
			return;
		}
		if (reqCode == 213) {
			// 新密码已设，把账户绑定到本机
			request(214, "https://www.campuscredit.example/apiv2/user/updatemobileid", postMethod, accountParams());
			return;
		}
		// Reached for every successful reply except 213, which means after request 104 or 214.
		XXBApplication.getInstance().getGestureManager().saveLockPattern(chosenPattern);
		ToastUtils.showToast(this, "手势密码设置成功");
		// 修改手势密码后回到原处，其余用新手势登录
		if (!getIntent().getBooleanExtra("change::password::succeed", false)) {
			startActivity(new Intent(this, XXBUnlockGesturePasswordActivity.class));
		}
		AppManager.getInstance().finishActivity(this);
	}

	/** 本机与导入的手机号：账户请求都带上 */
	private HashMap accountParams() {
		// A fresh map is built on each call, so keys added by submitPattern never reach the 214
		// request.
		HashMap params = new HashMap();
		params.put("mobileid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		params.put("tel", PrefsUtils.getPhoneNumber(getApplicationContext()));
		return params;
	}

	/** 手势即登录密码：新手机号注册，重设或修改时更新密码 */
	private void submitPattern() {
		String password = Md5Utils.md5(XXBApplication.getInstance().getGestureManager().patternToString(chosenPattern).toUpperCase());
		HashMap params = accountParams();
		// Example: with no extras at all, the user is registered with an empty invitecode; any
		// select value, or change::password::succeed set to true, sends the newpassword update
		// instead.
		if (getIntent().getStringExtra("select") == null && !getIntent().getBooleanExtra("change::password::succeed", false)) {
			params.put("password", password);
			params.put("invitecode", "");
			request(104, "https://www.app.example/apiv2/login/register", postMethod, params);
		} else {
			params.put("newpassword", password);
			request(213, "https://www.app.example/apiv2/user/updatetextpassword", postMethod, params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back:
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.gesturepwd_create_left:
			// 重新绘制
			setStage(this, Stage.Introduction);
			break;
		case R.id.gesturepwd_create_right:
			if (stage == Stage.FirstChoiceValid) {
				setStage(this, Stage.NeedToConfirm);
			} else if (stage == Stage.ChoiceConfirmed) {
				submitPattern();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);
		((TextView) findViewById(R.id.app_center)).setText("create_newPassword".equals(getIntent().getStringExtra("select")) ? "重设手势密码" : "设置手势密码");
		messageText = (TextView) findViewById(R.id.gesturepwd_create_text);
		leftButton = (Button) findViewById(R.id.gesturepwd_create_left);
		rightButton = (Button) findViewById(R.id.gesturepwd_create_right);
		lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		lockPatternView.setOnPatternListener(new CreateGesturePatternListener(this));
		lockPatternView.setTactileFeedbackEnabled(true);
		setClickListeners(findViewById(R.id.app_back), leftButton, rightButton);
		// Runs last because setStage dereferences the views bound above; Introduction also
		// disables the left button.
		setStage(this, Stage.Introduction);
	}
}

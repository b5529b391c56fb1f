/*
 * Unlock screen for the gesture password: the pattern view reports strokes to a PatternCallback
 * listener, and server replies come back through onDataLoaded. Replies under request code 105
 * either move on to the next screen or count a wrong pattern. Each wrong pattern raises failCount,
 * shows the remaining tries with a shake and clears the pattern two seconds later. Intent extras
 * ("change::password", "lock::screen", "changeUser", "IS:", "ISBACK") choose the prompt text,
 * where success leads and what the back key does. The other-login button wipes the stored session
 * and restarts at the phone entry screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.app.XXBApplication;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.shoushi.GesturePatternListener;
import com.zalsavan.xuexinbao.shoushi.LockPatternView;
import com.zalsavan.xuexinbao.utils.CircularImage;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PhoneUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.AlertDialogBuilder;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解锁手势密码
 */
public class XXBUnlockGesturePasswordActivity extends XXBBaseActivity {
	XXBUnlockGesturePasswordActivity activity = this;

	/**
	 * 解锁9宫图
	 */
	LockPatternView patternView;
	TextView tipText;

	Animation shakeAnimation;

	/**
	 * 失败次数
	 */
	private int failCount = 0;

	private CountDownTimer countDownTimer = null;

	private Handler handler = new Handler();

	private View gap1View;

	private Button forgetButton;

	private Button otherLoginButton;

	private ImageView gap2Image;
	LoadingDialog progressDialog;

	private CircularImage avatarImage;

	private TextView phoneText;

	/**
	 * Builds a two-button alert with the blacklist message; the positive button gets a
	 * DialPhoneClickListener holding the given phone, and the negative button has no listener.
	 */
	private void showContactDialog(final String phone) {
		AlertDialogBuilder dialog = new AlertDialogBuilder(activity).builder();
		dialog.setTitle("提示").setMsg(R.string.is_blacklist);
		dialog.setNegativeButton("取消", null).setPositiveButton("现在联系", new DialPhoneClickListener(this,//
				phone)).show();
	}

	@Override
	public void onNetworkError() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int reqCode, Bundle bundle) {
		// Runs for every reply, before any branch, so the drawn pattern is cleared whatever the
		// request code or result.
		patternView.clearPattern();
		String jsonStr = bundle.getString("json");
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (RequestCodes.GET_USER_ID == reqCode) {
			// 获取userid
			JSONObject object;
			// Only a successful answer's "data" is stored as the user id.
			try {
				object = new JSONObject(jsonStr);
				int errno = object.getInt("errno");
				if (errno == 0) {
					String userId = object.getString("data");
					PrefsUtils.saveUserId(getApplicationContext(), userId);
					startActivity(new Intent(this, XXBAuthCodeActivity.class));
					AppManager.getInstance().finishActivity(activity);
					return;
				} else if (errno == -1) {
					ToastUtils.showToastRes(this, R.string.prompt_no_network);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Reply to the unlock request; sAvatarPending is set before parsing, so it is set even
		// when the JSON then fails to parse.
		if (105 == reqCode) {
			try {
				XXBMyInfoActivity.sAvatarPending = true;
				JSONObject object = new JSONObject(jsonStr);
				int errno = object.getInt("errno");
				
				// Kept in its own try so a reply without data2.truename does not abort; when
				// present, the name is saved whatever the errno.
				try {
					String truename = object.getJSONObject("data2").getString("truename");
					PrefsUtils.saveUserName(getApplicationContext(), truename);
				} catch (Exception e) {
				}
				if (errno == 0) {
					// Both extras finish here before "data" is read, so in these modes the stored
					// user id is left unchanged.
					if (getIntent().getBooleanExtra("change::password", false)) {
						Intent intent = new Intent(this, XXBCreateGesturePasswordActivity.class);
						intent.putExtra("change::password::succeed", true);
						startActivity(intent);
						AppManager.getInstance().finishActivity(activity);
						return;
					} else if (getIntent().getBooleanExtra("lock::screen", false)) {
						AppManager.getInstance().finishActivity(activity);
						return;
					}

					String userId = object.getString("data");
					PrefsUtils.saveUserId(getApplicationContext(), userId);

					progressDialog.dismiss();
					// The changeUser extra is passed on to the main screen; otherwise both
					// branches start it the same way and close this one.
					if (getIntent().getBooleanExtra("changeUser", false)) {
						Intent intent = new Intent(this, XXBMainBottomActivity.class);
						intent.putExtra("changeUser", true);
						startActivity(intent);
						AppManager.getInstance().finishActivity(activity);
					} else {
						startActivity(new Intent(this, XXBMainBottomActivity.class));
						AppManager.getInstance().finishActivity(activity);
					}

				} else if (40002 == errno) {
					ToastUtils.showToastRes(this, R.string.phone_not_exist);
					startActivity(new Intent(this, XXBAuthCodeActivity.class));
					AppManager.getInstance().finishActivity(activity);
				} else if (40016 == errno) {
					// Confirming this dialog is handled by UnlockAuthCodeDirectListener.
					DialogHelper.showCancelConfirm(activity, "您已更换设备", "为了您的账户安全，请重新设置密码",
							new UnlockAuthCodeDirectListener(this));
				} else if (40019 == errno) {
					DialogHelper.showMessage(activity, "账户已冻结");
				} else if (40003 == errno) {
					// Worked count: failCount 1 gives 4 tries left and a reset in 2000 ms; at
					// failCount 5 it shows 0, adds the pwd_error_5 toast and posts no reset, so
					// the wrong pattern stays shown; from failCount 6 on, remainingTimes is
					// negative and the tip is not changed.
					patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					progressDialog.dismiss();
					failCount++;
					int remainingTimes = 5 - failCount;
					if (remainingTimes >= 0) {
						this.remainingTries = remainingTimes;
						if (remainingTimes == 0) {
							ToastUtils.showToastRes(this, R.string.pwd_error_5);
						}
						tipText.setText("仔细想想,您还能再解锁" + remainingTimes + "次");
						tipText.setTextColor(Color.RED);
						tipText.startAnimation(shakeAnimation);
					}

					if (failCount < 5) {
						patternView.postDelayed(resetRunnable, 2000);
					}
				} else if (errno == -1) {
					ToastUtils.showToastRes(this, R.string.prompt_no_network);
				} else if (40017 == errno) {
					// Here "data" holds the phone number offered in the contact dialog.
					showContactDialog(object.getString("data"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Posted on patternView after a wrong pattern; remainingTries keeps the last non-negative
	 * count of tries left.
	 */
	Runnable resetRunnable = new ResetPatternRunnable(this);
	int remainingTries = 5;

	/**
	 * Installed on patternView in onCreate.
	 */
	protected GesturePatternListener patternListener = new PatternCallback(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gesturepwd_login_other:
			// Clears each stored session value, resets audit status to -1 and the head portrait to
			// null, then finishes every activity before opening the phone entry screen.
			PrefsUtils.clearUserId(this);
			PrefsUtils.clearPhoneNumber(this);
			PrefsUtils.clearToken(this);
			PrefsUtils.clearUserName(this);
			PrefsUtils.clearPayMode(getApplicationContext());
			PrefsUtils.clearUserMaxMoney(this);
			PrefsUtils.saveAuditStatus(this, -1);
			PrefsUtils.saveHeadPortrait(this, null);

			AppManager.getInstance().finishAllActivities();

			Intent intent = new Intent(this, XXBImportTelActivity.class);
			intent.putExtra("eixt_user", true);
			startActivity(intent);
			AppManager.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_unlock);

		forgetButton = (Button) findViewById(R.id.gesturepwd_unlock_forget);
		otherLoginButton = (Button) findViewById(R.id.gesturepwd_login_other);

		phoneText = (TextView) findViewById(R.id.tv_login_tel);
		gap1View = findViewById(R.id.gesturepwd_creat_gap1);
		gap2Image = (ImageView) findViewById(R.id.gesturepwd_creat_gap2);
		// With "IS:" set, gap2Image replaces gap1View and acts as a clickable back control.
		if (getIntent().getBooleanExtra("IS:", false)) {
			gap1View.setVisibility(View.GONE);
			gap2Image.setVisibility(View.VISIBLE);
			gap2Image.setOnClickListener(new UnlockBackClickListener(this));
		} else {
			gap1View.setVisibility(View.VISIBLE);
			gap2Image.setVisibility(View.GONE);
		}

		// The phone line is shown only when a number is stored, formatted by PhoneUtils.
		String phoneVal = PrefsUtils.getPhoneNumber(activity);
		if (!TextUtils.isEmpty(phoneVal)) {
			phoneText.setVisibility(View.VISIBLE);
			phoneText.setText(PhoneUtils.formatPhone(phoneVal));
		} else {
			phoneText.setVisibility(View.GONE);
		}

		patternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		patternView.setOnPatternListener(patternListener);
		patternView.setTactileFeedbackEnabled(true);

		tipText = (TextView) findViewById(R.id.gesturepwd_unlock_text);
		// In change-password mode the prompt asks for the current pattern and the other-login
		// button is hidden; in lock-screen mode the tip starts empty.
		if (getIntent().getBooleanExtra("change::password", false)) {
			tipText.setText(R.string.prompt_input_now_pwd);
			otherLoginButton.setVisibility(View.GONE);
		} else if (getIntent().getBooleanExtra("lock::screen", false)) {
			tipText.setText("");
		}

		avatarImage = (CircularImage) findViewById(R.id.gesturepwd_unlock_face);

		// A stored portrait URL is loaded with the app icon as the loading, empty-URI and failure
		// image; with "changeUser" a null URI is passed, so the empty-URI image shows. With no
		// stored URL, the tubiao drawable is set directly.
		String headPortrait = PrefsUtils.getHeadPortrait(getApplicationContext());
		if (!TextUtils.isEmpty(headPortrait)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.app).showImageForEmptyUri(R.drawable.app).showImageOnFail(R.drawable.app).build();
			if (getIntent().getBooleanExtra("changeUser", false)) {
				ImageLoader.getInstance().displayImage(null, avatarImage, options);
			} else {
				ImageLoader.getInstance().displayImage(headPortrait, avatarImage, options);
			}
		} else {
			avatarImage.setImageResource(R.drawable.tubiao);
		}

		forgetButton.setOnClickListener(new UnlockAuthCodeClickListener(this));
		otherLoginButton.setOnClickListener(this);

		// Played on the tip text after each wrong pattern.
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

		if (getIntent().getBooleanExtra("change::password", false)) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled only if one was set.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In lock-screen mode back exits the app and kills the process; with "ISBACK" it returns
		// to phone entry; otherwise it clears authCodeShown and finishes. The method returns false
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getIntent().getBooleanExtra("lock::screen", false)) {
				AppManager.getInstance().appExit(this);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				XXBMainActivity.isActive = true;
				XXBApplication.authCodeShown = false;
				AppManager.getInstance().finishActivity(activity);
			} else {
				if (getIntent().getBooleanExtra("ISBACK", false)) {
					startActivity(new Intent(activity, XXBImportTelActivity.class));
					AppManager.getInstance().finishActivity(activity);

				} else {
					XXBApplication.authCodeShown = false;
					finish();
				}
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics library sees each period this screen
		// is visible.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs at most once until authCodeShown is cleared again, which the back key in onKeyDown does
		// before finishing.
		if (!XXBApplication.authCodeShown && XXBApplication.currentState > 0) {
			// Opens the auth code screen only when XXBApplication.currentState is above zero,
			// marking it with the "getPromissActivity" extra.
			Intent intent = new Intent(this, XXBAuthCodeActivity.class);
			intent.putExtra("getPromissActivity", true);
			startActivity(intent);
			XXBApplication.authCodeShown = true;
		}
	}

}

/*
 * Runs the "more" settings screen: navigation to invite, help, feedback, protocol, about and join
 * pages, a push-notification switch, a version check and logout. onCreate first runs initViews,
 * which wires the clicks and brings the push service in line with the stored preference. It then
 * runs initVersion, which creates the loading dialog and reads the installed version name. The
 * update click sends request 204 with that version. onDataLoaded hands the reply JSON to
 * checkUpdate, which picks between a forced update dialog, an optional update dialog and deleting
 * a downloaded package. Logout asks for confirmation first, and logout() then clears the stored
 * user data and returns to the login screen.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.activity.XXBHelpActivity;
import com.zalsavan.xuexinbao.activity.XXBProtocolActivity;
import com.zalsavan.xuexinbao.activity.login.XXBLoginActivity;
import com.zalsavan.xuexinbao.activity.share.XXBInviteShareActivity;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.utils.UpdateDialog;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;
import com.zalsavan.xuexinbao.view.switchbutton.OnToggleChangedListener;
import com.zalsavan.xuexinbao.view.switchbutton.ToggleButton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更多界面
 */
public class XXBInfoMoreActivity extends XXBBaseActivity implements OnToggleChangedListener{
	
	private XXBInfoMoreActivity activity = this;
	
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_info_more_tb_switch)
	private ToggleButton pushSwitch;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_info_more_tv_register)
	private TextView registerView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_info_more_tv_help)
	private TextView helpView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_info_more_tv_msg)
	private TextView msgView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_info_more_tv_update)
	private TextView updateView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_info_more_tv_about)
	private TextView aboutView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_info_more_tv_join)
	private TextView joinView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_info_more_bt_out)
	private Button logoutButton;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_info_more_tv_xy)
	private TextView protocolView;
	
	/**等待提示框*/
	private LoadingDialog progressDialog;
	
	/**是否使用推送*/
	private boolean pushEnabled;
	
	/**版本名称*/
	private String versionName;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.new_id_bar_bt_back:// 后退
			activityStack.finishActivity(activity);
			break;
		case R.id.new_info_more_tv_register:// 点击邀请好友
			Intent inviteIntent = new Intent(activity,XXBInviteShareActivity.class);
			startActivity(inviteIntent);
			break;
		case R.id.new_info_more_tv_help:// 点击帮助和反馈
			Intent helpIntent = new Intent(activity,XXBHelpActivity.class);
			helpIntent.putExtra("select", "help");
			startActivity(helpIntent);
			break;
		case R.id.new_info_more_tv_msg:// 点击意见反馈
			Intent feedbackIntent = new Intent(activity,XXBFeedbackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.new_info_more_tv_xy:// 点击协议书
			Intent protocolIntent = new Intent(activity,XXBProtocolActivity.class);
			protocolIntent.putExtra("select", "xieyi");
			startActivity(protocolIntent);
			break;
		case R.id.new_info_more_tv_update:// 点击检查更新
			// With no readable version name, tapping this does nothing, because the request needs
			// "versionNumber".
			if((versionName != null) && (!versionName.equals(""))&&(versionName.length() > 0)){
				String userId = PrefsUtils.getUserId(getApplicationContext());
				// The request's "type" is "1", which the existing comment marks as Android.
				String type = "1";	// 表示安装类型（1：android 2:ios）
				Map<String, String> params = new HashMap<String, String>();
				params.put("userid", userId);
				params.put("type", type);
				params.put("versionNumber", versionName);
				progressDialog.setMessage("正在检查更新");
				progressDialog.show();
				String url = "https://www.campuscredit.example/apiv2/version/getnewestversion";
				// Request code 204 is the one onDataLoaded matches to route the reply into
				// checkUpdate.
				request(204, url, postMethod, params);
			}
			break;
		case R.id.new_info_more_tv_about:// 点击关于我们
			Intent aboutIntent = new Intent(activity,XXBHelpActivity.class);
			aboutIntent.putExtra("select", "we");
			startActivity(aboutIntent);
			this.recordEvent(activity, "100065", "点击关于我们", 1);
			break;
		case R.id.new_info_more_tv_join:// 点击加入我们
			Intent joinIntent = new Intent(activity,XXBHelpActivity.class);
			joinIntent.putExtra("select", "joinus");
			startActivity(joinIntent);
			break;
		case R.id.new_info_more_bt_out:// 点击退出登录
			DialogHelper.showCancelConfirm(activity,"提示", "您确定要退出当前账号吗?", new MoreInfoClickListener(this));
			break;
		}
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		titleView.setText("更多");
		
		pushSwitch.setOnToggleChanged(this);
		
		backButton.setOnClickListener(this);
		
		registerView.setOnClickListener(this);
		
		helpView.setOnClickListener(this);
		
		msgView.setOnClickListener(this);
		
		updateView.setOnClickListener(this);
		
		aboutView.setOnClickListener(this);
		
		joinView.setOnClickListener(this);
		
		logoutButton.setOnClickListener(this);
		
		protocolView.setOnClickListener(this);
		
		// The stored preference decides the state. The switch is set to match it, and the push
		// service is resumed or stopped only when its current state differs.
		pushEnabled = PrefsUtils.isPushEnabled(activity);
		if (pushEnabled) {
			pushSwitch.setToggleOn();
			
			if(!PushManager.isPushEnabled(activity)){
				PushManager.resumeWork(activity);
			}
		} else {
			pushSwitch.setToggleOff();
			
			if(PushManager.isPushEnabled(activity)){
				PushManager.stopWork(activity);
			}
		}
	}
	
	/**
	 * 检测当前版本
	 */
	private void initVersion(){
		// Creating the dialog here means it exists before any update click can call show().
		progressDialog = new LoadingDialog(activity);
		versionName = getVersionName();
		if((versionName != null) && (!versionName.equals(""))&&(versionName.length() > 0)){
			// A version name such as "2.1.0" is shown as "当前版本:v2.1.0". A null or empty name
			// leaves the layout's text unchanged.
			updateView.setText("当前版本:v"+versionName);
		}
	}
		
	/**
	 * 检测更新返回的结果
	 */
	private void checkUpdate(String json){
		// Any missing key, such as no "data" object or no "uploadUrl", throws and falls into the
		// catch below. The user then sees the up-to-date toast, not an error.
		try {
			JSONObject jsonObject = new JSONObject(json);
			String errno = jsonObject.getString("errno");
			JSONObject data = jsonObject.getJSONObject("data");
			String message = data.getString("message");
			if (message != null) {
				String uploadUrl = data.getString("uploadUrl").replace("\\", "");
				String forceUpdate = data.getString("forceUpdate");
				
				// A forceUpdate of "1" shows the dialog with true as its flag whatever errno
				// holds. Only without it does errno "0" decide whether an update is offered.
				if(TextUtils.equals(forceUpdate, "1")){
					new UpdateDialog(activity, uploadUrl.trim(), true).showUpdate(activity, message);
				}else{
					if (errno.equals("0")) {
						new UpdateDialog(activity, uploadUrl.trim(), false).showUpdate(activity, message);
					}else{
						// When no update is offered, a package left at this external-storage path
						// by an earlier download is deleted.
						File file = new File(Environment.getExternalStorageDirectory() + "/updatedemo/xuexinbao.apk");
						if(file.exists()){
							file.delete();
						}
					}
				}
			}
		} catch (Exception e) {
			ToastUtils.showToast(activity, "您已经是最新版本了,无需更新!");
		}
	}
	
	// 网络错误后返馈
	@Override
	public void onNetworkError() {
		// Hides the "checking update" dialog if it is still open before the error toast appears.
		if(progressDialog != null){
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}
		ToastUtils.showToastRes(activity, R.string.prompt_no_network);
	}
	
	@Override
	public void onCheckedChanged(boolean isOn) {
		// Updates both the push service and the stored flag, so the next initViews restores the
		// same state.
		if (isOn) {
			PushManager.resumeWork(activity);
			PrefsUtils.savePushEnabled(activity, true);
		} else {
			PushManager.stopWork(activity);
			PrefsUtils.savePushEnabled(activity, false);
		}
	}
	
	// 得到数据后返馈
	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		if(progressDialog != null){
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}
		// The reply body arrives in the Bundle under "json".
		String json = data.getString("json");
		int resultCode = ResponseParser.parseErrorCode(json);
		switch(requestCode){
			case 204:
				// checkUpdate runs whatever the result code is. A nonzero code also shows the
				// failure toast.
				checkUpdate(json);// 检查升级返回的结果
				if(resultCode != 0){
					ToastUtils.showToast(activity, "检测版本失败!");
				}
				break;
		}
	}
	
	// 得到版本号
	public String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = null;
		// Stays null if the package lookup throws. Callers check for null before using it.
		String version = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * 退出登录
	 */
	final void logout() {
		// Clears every stored user value, including the password and token, before leaving the
		// screen.
		PrefsUtils.clearUserId(activity);
		PrefsUtils.clearToken(activity);
		PrefsUtils.clearUserName(activity);
		PrefsUtils.clearPayMode(activity);
		PrefsUtils.clearUserMaxMoney(activity);
		PrefsUtils.clearRatingNum(activity);
		PrefsUtils.clearHeadPortrait(activity);
		PrefsUtils.clearSettings(activity);
		PrefsUtils.clearPwd(activity);
		PrefsUtils.clearCreditLevel(activity);
		PrefsUtils.clearHasPayPwd(activity);
		PrefsUtils.clearDegree(activity);
		// Closes every activity on the shared stack first, then starts the login screen, then
		// closes this one in case it is still open.
		activityStack.finishAllActivities();
		Intent intent = new Intent(activity, XXBLoginActivity.class);
		startActivity(intent);
		activityStack.finishActivity(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_info_more);
		com.lidroid.xutils.ViewUtils.inject(activity);
		// initViews must run after injection. initVersion comes next and creates the dialog that
		// the update click needs.
		initViews();
		initVersion();
	}
}

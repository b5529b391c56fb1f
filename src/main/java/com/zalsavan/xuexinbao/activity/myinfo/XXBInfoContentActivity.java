/*
 * "My" tab screen: it requests the account summary on creation and on every resume. In
 * onDataLoaded, code 138 parses an AccountInfo into the string fields, and bindUserInfo renders
 * them. bindUserInfo also toggles the red dots, including the one on XXBMainBottomActivity when
 * that activity is on the stack. onClick reads the same fields and shows a "data not loaded" toast
 * until a reply has filled them. Bank cards open only when authLevel > 0; otherwise showAuthDialog
 * explains the audit state. A second back press within 2 seconds exits the process.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBankCardListActivity;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.activity.XXBGiftActivity;
import com.zalsavan.xuexinbao.activity.XXBMainBottomActivity;
import com.zalsavan.xuexinbao.activity.XXBPhotoBrowserActivity;
import com.zalsavan.xuexinbao.activity.XXBUpdateInfoActivity;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.bean.AccountInfo;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.imageview.RoundImageView;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class XXBInfoContentActivity extends XXBBaseActivity {

	XXBInfoContentActivity activity = this;
	
	@ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton;
	@ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;
	@ViewInject(R.id.new_id_bar_img_more)
	private ImageView moreButton;
	
	@ViewInject(R.id.new_info_img_pic)
	private RoundImageView avatarView;
	@ViewInject(R.id.new_info_tv_name)
	private TextView nameView;
	@ViewInject(R.id.new_info_img_v)
	private ImageView verifiedIcon;
	@ViewInject(R.id.new_info_tv_phone)
	private TextView phoneView;
	@ViewInject(R.id.new_info_tv_type)
	private TextView typeView;
	
	@ViewInject(R.id.new_info_img_go)
	private LinearLayout profileLayout;
	@ViewInject(R.id.new_info_tv_mymess)
	private TextView completeProfileView;
	@ViewInject(R.id.new_info_tv_xiyong)
	private TextView creditView;
	
	@ViewInject(R.id.new_info_backcard_go)
	private RelativeLayout bankCardLayout;
	
	@ViewInject(R.id.new_info_tv_xxb_money)
	private TextView moneyView;
	
	@ViewInject(R.id.new_info_tv_account_go)
	private RelativeLayout accountLayout;
	
	@ViewInject(R.id.new_info_tv_red_envelope_go)
	private RelativeLayout redEnvelopeLayout;
	
	@ViewInject(R.id.new_info_tv_tel_go)
	private TextView telView;
	
	@ViewInject(R.id.min_red_dot)
	private View redDot;
	
	private LoadingDialog progressDialog;
	
	/**
	 * Time of the previous back press in milliseconds; it starts at 0, so the first press always
	 * falls into the toast branch.
	 */
	long lastBackPressTime;
	
	//认证状态
	private int authLevel;
	private String creditLevel;
	
	private String userPic;
	private String balance;//账户余额
	private String creditUsed;
	private String creditLimit;//额度
	private String telephone;//客服电话
	private String mobile;//手机号
	private String grade;
	private String nickname;//用户名
	private String auditStatus;
	private String profileProgress;//完成资料百分比
	private String extraInfo;
	
	/**
	 * Set to true by showAuthDialog for every audit status except "1".
	 */
	boolean needCompleteInfo  = false;
	
	private void initViews(){
		backButton.setVisibility(View.GONE);
		titleView.setText("我的");
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(this);
		
		// The dialog is built here, so initViews must run before refreshData and onResume use it.
		progressDialog = new LoadingDialog(activity);
		
		avatarView.setOnClickListener(this);
		profileLayout.setOnClickListener(this);
		completeProfileView.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		redEnvelopeLayout.setOnClickListener(this);
		telView.setOnClickListener(this);
		
	}
	
	/**
	 * The message is set first, then the request is sent and the dialog shown; the reply callbacks
	 * dismiss it.
	 */
	private void refreshData(){
		progressDialog.setMessage("正在请求数据");
		requestBalance();
		progressDialog.show();
	}
	
	/**
	 * Only the stored user id is posted; the reply is parsed in onDataLoaded.
	 */
	private void requestBalance(){
		Map<String, String> params = new HashMap<String, String>();
		String userId = PrefsUtils.getUserId(activity);
		
		params.put("userid", userId);
		request(RequestCodes.ACCOUNT_BALANCE, "https://www.app-api.example/apiv2/user/getaccountbalance", postMethod, params);
	}
	
	private void bindUserInfo(){
		// The same placeholder covers loading, empty URL and failure; RGB_565 uses 2 bytes per
		// pixel instead of 4 for ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder().
				cacheInMemory(true).
				cacheOnDisk(true).
				imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
				bitmapConfig(Bitmap.Config.RGB_565) .
				showImageOnLoading(R.drawable.morentouxiang).
				showImageForEmptyUri(R.drawable.morentouxiang).
				showImageOnFail(R.drawable.morentouxiang).
				build();
		
		// Requires userPic to be set, which onDataLoaded does just before calling here; the
		// trimmed URL is also cached in preferences.
		ImageLoader.getInstance().displayImage(userPic.trim(), avatarView,options);
		PrefsUtils.saveHeadPortrait(this.activity, userPic.trim());
		
		if(nickname!=null) nickname = nickname.trim();
		if(nickname!=""&&nickname.length()>0){
			// Long nicknames are cut to 12 characters plus "...": a 15-character name shows its
			// first 12 characters followed by the ellipsis.
			if(nickname.length()>12){
				nickname = nickname.substring(0, 12) +"...";
			}
			nameView.setText(nickname);
		}
		
		// The value from getUserName is stored as the user name whenever it is present.
		if(extraInfo!=null) PrefsUtils.saveUserName(this.activity, extraInfo);
		
		if(mobile!=null&&mobile!=""&&mobile.length()>0){
			this.phoneView.setText(mobile);
		}
		
		if(balance!=null&&balance!=""&&balance.length()>0){
			balance = balance.trim();
			// With the pattern "###0.00", "1234.5" displays as "1234.50" and ".5" as "0.50", with
			// no grouping separator; a non-numeric balance throws NumberFormatException from
			// parseDouble.
			DecimalFormat df = new DecimalFormat("###0.00");  
			this.moneyView.setText(df.format(Double.parseDouble(balance)));
		}else{
			//默认余额为0.00
			this.moneyView.setText("0.00");
		}
		
		if(telephone!=null&&telephone!=""&&telephone.length()>0){
			telView.setText(telephone);
		}
		
		typeView.setVisibility(View.VISIBLE);
		// The progress value is shown as a percentage: "80" becomes 完成资料80%.
		if(profileProgress!=null&&profileProgress!=""&&profileProgress!="null"&&profileProgress.length()>0){
			completeProfileView.setText("完成资料"+profileProgress+"%");
		}
		
		// The main bottom activity is looked up so its tab red dot matches this screen's; if it is
		// not on the stack, only the local dot changes.
		XXBMainBottomActivity mainActivity = (XXBMainBottomActivity) this.
				                          activityStack.findActivity(XXBMainBottomActivity.class);
		View mainRedDot = null;
		if(mainActivity!=null) mainRedDot =  mainActivity.redDot;
		 
		// For verified users, both dots are hidden and credit is shown as used/limit, such as
		// "200.00/5000.00"; if either value is missing, "0.00/0.00" is shown.
		if(authLevel>0){
			
			if(mainRedDot!=null) mainRedDot.setVisibility(View.GONE);
			redDot.setVisibility(View.GONE);
			verifiedIcon.setBackgroundResource(R.drawable.new_v1);
			typeView.setText("信用用户");
			if(creditUsed!=null&&creditUsed!=""&&creditUsed.length()>0&&
				creditLimit!=null&&creditLimit!=""&&creditLimit.length()>0){
				creditView.setText(creditUsed+"/"+creditLimit);
			}else{
				creditView.setText("0.00/0.00");
			}
			
		}else if(authLevel<=0) {
			
			if(mainRedDot!=null) mainRedDot.setVisibility(View.VISIBLE);
			verifiedIcon.setBackgroundResource(R.drawable.new_v1_no);
			redDot.setVisibility(View.VISIBLE);
			creditView.setText("未认证");
			if(auditStatus!=null&&auditStatus!=""&&auditStatus.length()>0){
				if(auditStatus.equals("0")){
					typeView.setText("未申请");
				}else if(auditStatus.equals("1")){
					typeView.setText("待审核");
				}else if(auditStatus.equals("2")){
					typeView.setText("审核被拒绝");
				}
			}
		}
	}
	
	/**
	 * The message depends on auditStatus. A null or empty status leaves msg empty and the flag
	 * untouched, and the dialog is still shown.
	 */
	private void showAuthDialog(){
		String msg = "";
		if(auditStatus!=null&&auditStatus!=""&&auditStatus.length()>0){
			if(auditStatus.equals("0")){
				msg = "您还不是信用用户,请先完善个人资料";
				needCompleteInfo = true;
			}else if(auditStatus.equals("1")){
				msg = "您的资料正在审核中";
			}else if(auditStatus.equals("2")){
				msg = "您的认证被拒绝,请重新提交申请";
				needCompleteInfo = true;
			}else{
				msg = "您还不是信用用户,请先完善个人资料";
				needCompleteInfo = true;
			}
		}
		DialogHelper.showTitledConfirmCancel(activity, "提示", msg, "确定", new AttestationEntryListener(this));
	}
	
	@Override
	public void onNetworkError() {
		if(progressDialog!=null&&progressDialog.isShowing()) progressDialog.dismiss();
		ToastUtils.showToastRes(activity, R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		String json = bundle.getString("json");
		if(progressDialog!=null&&progressDialog.isShowing()) progressDialog.dismiss();
		switch (requestCode) {
		case 138:
			AccountInfo accountInfo = ResponseParser.parseAccountInfo(json);
			if(accountInfo!=null){
				auditStatus = accountInfo.getAuditStatus();
				creditUsed = accountInfo.getCreditUsed();
				creditLevel= accountInfo.getCreditLevel();
				PrefsUtils.saveCreditLevel(activity, creditLevel);
				// parseInt throws if the credit level is null or not an integer, which would skip
				// bindUserInfo.
				authLevel = Integer.parseInt(creditLevel);
				userPic = accountInfo.getAvatarUrl();
				balance = accountInfo.getBalance();
				creditLimit = accountInfo.getCreditLimit();
				telephone = accountInfo.getServiceTel();
				mobile = accountInfo.getMobile();
				// grade and profileProgress are both taken from getProfileProgress.
				grade = accountInfo.getProfileProgress();
				nickname = accountInfo.getNickname();
				profileProgress = accountInfo.getProfileProgress();
				extraInfo = accountInfo.getUserName();
				// Called only after every field is assigned, because bindUserInfo reads them all.
				bindUserInfo();
			}else{
				ToastUtils.showToast(activity, "获取用户资料失败!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_info_img_go: //完善资料
			// Each navigation first checks the field it passes on; an empty value means no reply
			// has arrived yet.
			if(auditStatus!=null&&auditStatus!=""&&auditStatus.length()>0){
				Intent intent = new Intent(this,XXBUpdateInfoActivity.class);
				intent.putExtra("auditstatus", auditStatus);
				startActivity(intent);
			}else{
				ToastUtils.showToast(this.activity, "数据未加载完成");
			}
			break;
		case R.id.new_info_img_pic://查看头像
			if(userPic!=null&&userPic!=""&&userPic.length()>0){
				Intent intent = new Intent(activity, XXBPhotoBrowserActivity.class);
				intent.putExtra("MuserPic", userPic);
				startActivity(intent);
			}
			break;
		case R.id.new_info_tv_mymess:
			if(creditLevel!=null&&creditLevel!=""&&creditLevel.length()>0){
				Intent intent = new Intent(activity,XXBAttestationActivity.class);
				intent.putExtra("creditlevel", creditLevel);
				startActivity(intent);
			}else{
				ToastUtils.showToast(this.activity, "数据未加载完成");
			}
			break;
		case R.id.new_info_backcard_go://银行卡列表
			
			// Only users with authLevel above 0 reach the card list; others get the explanatory
			// dialog.
			if(authLevel>0){
				Intent intent = new Intent(activity,XXBBankCardListActivity.class);
				startActivity(intent);
			}else{
				showAuthDialog();
			}
			break;
		case R.id.new_info_tv_account_go://账户动态
			if(auditStatus!=null&&auditStatus!=""&&auditStatus.length()>0&&
			   creditLevel!=null&&creditLevel!=""&&creditLevel.length()>0 	)
			{
				Intent intent = new Intent(activity,XXBInfoLogActivity.class);
				intent.putExtra("auditstatus", auditStatus);
				intent.putExtra("creditlevel", creditLevel);
				startActivity(intent);
			}else{
				ToastUtils.showToast(this.activity, "数据未加载完成");
			}
			break;
		case R.id.new_info_tv_red_envelope_go://我的礼包
			Intent giftIntent = new Intent(activity,XXBGiftActivity.class);
			startActivity(giftIntent);
			break;
		case R.id.new_info_tv_tel_go:///拨打客服电话
			if(telephone!=null&&telephone!=""&&telephone.length()>0){
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+telephone)));
			}else{
				ToastUtils.showToast(this.activity, "数据未加载完成");
			}
			break;
		case R.id.new_id_bar_img_more:
			Intent intent =new Intent(activity,XXBInfoMoreActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_info_content);
		ViewUtils.inject(this);
		initViews();
		refreshData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// A repeat count of 0 ignores auto-repeat from holding the key. Presses at 0 ms and 1500
		// ms exit, while presses at 0 ms and 2500 ms just show the toast twice.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			long currentPressTime = System.currentTimeMillis();
			if (currentPressTime - lastBackPressTime < 2000) {
				PrefsUtils.clearUserMaxMoney(this.getApplicationContext());
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			} else {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.string_click_ext);
			}
			lastBackPressTime = currentPressTime;
		}
		// True is returned for every key, so the default handling never runs for any key on this
		// screen.
		return true;
	}

	/**
	 * onResume also runs right after onCreate, so the first start sends the balance request from
	 * both methods; later resumes, such as returning from a screen opened in onClick, refresh the
	 * fields.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		progressDialog.setMessage("正在请求数据");
		requestBalance();
		progressDialog.show();
	}
	
}

/*
 * Lists the user's withdrawal records and then looks up a shareable red-envelope offer. onCreate
 * reads the "tixian" flag and, when that flag is false, the audit status and rating from intent
 * strings; it then runs findViews and setupViews. setupViews sends the records request and wires
 * the scroll and share-sheet listeners. onDataLoaded switches on the request code. A records reply
 * fills the list, picks an empty-state view when there are no records and the page was not opened
 * from a withdrawal, and then chains the share-URL request. A share reply shows the red-box
 * button, may start an image-load thread and builds the share dialog.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.WithdrawAdapter;
import com.zalsavan.xuexinbao.bean.ShareInfo;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.utils.share.WeChatShareHelper;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;
import com.zalsavan.xuexinbao.view.share.ActionPopup;
import com.zalsavan.xuexinbao.view.share.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @包名:com.zalsavan.xuexinbao.activity
 * @文件名:XXBCashRecordActivity.java
 * @类名: XXBCashRecordActivity
 * @描述: 提现记录界面
 */

public class XXBCashRecordActivity extends XXBBaseActivity {

	ImageView shareRedBox;

	/**
	 * Parsed from the "ratingNum" extra only when not opened from a withdrawal, otherwise 0. Any
	 * value of 0 or less sends an empty record list into the certification states.
	 */
	private int ratingNum;

	/**
	 * With no records: 0 shows "申请认证" and 2 shows "重新认证", both as links; 1 shows the under-review
	 * text; any other value shows "申请认证" with the retry listener.
	 */
	private int auditStatus;					//  用于认证结果传值

	private LinearLayout noContainer;

	private TextView applyText;

	private TextView reviewText;

	XXBCashRecordActivity self = this;

	Bitmap bitmap = null;

	Handler handler = new CashRecordImageHandler(this);

	// 初始化变量
	private void setupViews() {

		titleText.setText(R.string.title_cash_record);

		// The records request needs loadingDialog and listView, which findViews creates before
		// setupViews runs.
		loadWithdrawStatus();

		setupListeners();

		addButton.setVisibility(View.GONE);

		// 判断是点击还是（返回或提现）进入
		if (getIntent().getBooleanExtra("tixian", false)) {
			backButton.setVisibility(View.GONE);
			finishButton.setVisibility(View.VISIBLE);

			// 设置完成按钮的点击事件
			finishButton.setOnClickListener(new CashRecordToCashClickListener(
					XXBCashRecordActivity.this));
		} else {
			backButton.setVisibility(View.VISIBLE);
			finishButton.setVisibility(View.GONE);

			// 设置返回按钮的点击事件
			backButton.setOnClickListener(new CashRecordFinishClickListener(
					XXBCashRecordActivity.this));
		}
	}


	private ShareDialog shareDialog;
	ActionPopup bottomSheet;
	ShareInfo shareInfo;
	WeChatShareHelper shareHelper;

	private void setupListeners() {

		listView.setOnScrollListener(new CashRecordScrollListener(
				XXBCashRecordActivity.this));

		// 分享
		bottomSheet = new ActionPopup(self).create();
		bottomSheet.setFriendClickListener(new CashRecordShareClickListener(
				XXBCashRecordActivity.this));

		bottomSheet.setFriendsQClickListener(new CashRecordShareAltClickListener(
				XXBCashRecordActivity.this));
	}

	private boolean fromTixian;

	/**
	 * onDataLoaded dispatches on this code, so it must differ from WITHDRAW_RECORDS.
	 */
	private int RED_SHARE_CODE = 214;

	/**
	 * Called only from onDataLoaded after a records reply, so the offer is fetched again after
	 * each records load.
	 */
	private void requestRedShareUrl() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("userid", PrefsUtils.getUserId(this));

		params.put("type", "3");

		request(RED_SHARE_CODE, "https://www.service.example/apiv2/user/getredshareurl", postMethod, params);
	}

	private void loadWithdrawStatus() {

		Map<String, String> withdrawStatusMap = new HashMap<String, String>();
		String userId = PrefsUtils.getUserId(getApplicationContext());
		withdrawStatusMap.put("userid", userId); // 用户id
		request(RequestCodes.WITHDRAW_RECORDS, "https://www.service.example/apiv2/tixian/showtixian", postMethod,
				withdrawStatusMap);
		// Shown after the request is sent; both reply callbacks dismiss it.
		loadingDialog.show();
	}

	private LoadingDialog loadingDialog;
	private ListView listView;
	private ImageView addButton;
	private Button backButton;
	private TextView titleText;
	private TextView emptyText;

	private void findViews() {
	
		shareRedBox = (ImageView) findViewById(R.id.new_id_share_red_box);

		// The activity itself listens, and onClick reacts only to this view's id.
		shareRedBox.setOnClickListener(this);

		finishButton = (Button) findViewById(R.id.finishbutton);
		addButton = (ImageView) findViewById(R.id.app_add);
		backButton = (Button) findViewById(R.id.app_back);
		emptyText = (TextView) findViewById(R.id.tixianText);
		titleText = (TextView) findViewById(R.id.app_center);
		applyText = (TextView) findViewById(R.id.shenqingText);
		reviewText = (TextView) findViewById(R.id.shenqingshenheText);
		noContainer = (LinearLayout) findViewById(R.id.linear_no);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("正在加载...");
		listView = (ListView) findViewById(R.id.tixianrecord_listView);

	}
	
	@Override
	public void onNetworkError() {
		if (loadingDialog!=null&&loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// A network error hides the plain empty text but leaves noContainer as it was.
		emptyText.setVisibility(View.GONE);
		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
	}
	
	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {

		loadingDialog.dismiss();
		String json = bundle.getString("json");

		// The two request codes are checked with separate ifs. A records reply therefore never
		// reaches the share branch, and the reverse also holds.
		if (RequestCodes.WITHDRAW_RECORDS == requestCode) {
			ArrayList list = ResponseParser
					.parseSettlements(json);
			if (list.size() == 0) {
				// When opened from a withdrawal with no records, neither empty view is touched.
				// Example: fromTixian false, ratingNum 0, auditStatus 2 shows noContainer with the
				// underlined "重新认证" link.
				if (!fromTixian) {
					if (ratingNum <= 0) {
						if (auditStatus == 0 || auditStatus == 2) {
							noContainer.setVisibility(View.VISIBLE);
							emptyText.setVisibility(View.GONE);
							reviewText.setVisibility(View.GONE);
							applyText.setVisibility(View.VISIBLE);

							if (auditStatus == 0) {
								applyText.setText("申请认证");
							} else {
								applyText.setText("重新认证");
							}
							// setFlags replaces the paint's whole flag set with the underline flag
							// alone.
							applyText.getPaint().setFlags(
									Paint.UNDERLINE_TEXT_FLAG);

							applyText
									.setOnClickListener(new 

											CashRecordAttestationClickListener(
											XXBCashRecordActivity.this));

						} else if (auditStatus == 1) {
							// 审核中
							noContainer.setVisibility(View.VISIBLE);
							emptyText.setVisibility(View.GONE);
							reviewText.setVisibility(View.VISIBLE);
							applyText.setVisibility(View.GONE);

							reviewText.setText("申请审核中···");

						} else {
							// This catches any auditStatus other than 0, 1 or 2. It looks like
							// status 0 but uses the retry listener.
							noContainer.setVisibility(View.VISIBLE);
							emptyText.setVisibility(View.GONE);
							reviewText.setVisibility(View.GONE);
							applyText.setVisibility(View.VISIBLE);
							applyText.setText("申请认证");
							applyText.getPaint().setFlags(
									Paint.UNDERLINE_TEXT_FLAG);

							applyText
									.setOnClickListener(new 

											CashRecordAttestationRetryClickListener(
											XXBCashRecordActivity.this));
						}
					} else {
						// A positive rating with no records shows only the plain empty text.
						noContainer.setVisibility(View.GONE);
						emptyText.setVisibility(View.VISIBLE);
					}
				}
			} else {
				emptyText.setVisibility(View.GONE);
				noContainer.setVisibility(View.GONE);
			}
			
			// The adapter is set even for an empty list, replacing any earlier one.
			WithdrawAdapter listAdapter = new WithdrawAdapter(this, list);

			listView.setAdapter(listAdapter);
			
			requestRedShareUrl();
		}
		if(requestCode == RED_SHARE_CODE){
			
			shareInfo = ResponseParser.parseInviteShare(json);
			// A null parse result hides the red box, so no dialog is built.
			if(shareInfo !=null ){
				
				shareRedBox.setVisibility(View.VISIBLE);
				
				String shareTitle = shareInfo.getTitle();
				String shareMsgUrl = shareInfo.getUrl();
				shareInfo.getImageUrl();
				shareInfo.getBetweenTime();
				
				// The image-load thread starts only for a non-null, non-empty image URL.
				if(shareInfo.getImageUrl()!=null && shareInfo.getImageUrl().length()>0){
					new CashRecordImageLoadThread(this).start();
				}
				
				// Each share reply builds a new dialog, replacing the previous one.
				shareDialog = new ShareDialog(self)
				.create();
				
				shareDialog.setCode(shareTitle)
				.setMsg(shareMsgUrl)
				.setSubmitClickListener(new CashRecordRefreshClickListener(self));
				
				// Coming from a withdrawal shows the dialog at once; otherwise it opens only when
				// the red box is tapped.
				if( fromTixian ){
					shareDialog.show();
				}
				
			}else{
				shareRedBox.setVisibility(View.GONE);
			}
		} 
	}

	@Override
	public void onClick(View v) {

		// 优惠红包
		if (v.getId() == R.id.new_id_share_red_box) {
			// shareDialog stays null until the first share reply arrives, so earlier taps do
			// nothing.
			if(shareDialog != null){
				shareDialog.show();
			}
		}
	}
	private Button finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian_records);
		Intent it = getIntent();
		fromTixian = it.getBooleanExtra("tixian", false);
		if (!fromTixian) {
			String statusString = it.getStringExtra("auditstatus");
			if (statusString != null && statusString.length() > 0) {
				// A missing or empty extra leaves the value 0. A non-numeric string makes parseInt
				// throw NumberFormatException.
				auditStatus = Integer.parseInt(statusString);
			}

			String ratiString = it.getStringExtra("ratingNum");
			if (ratiString != null && ratiString.length() > 0) {
				ratingNum = Integer.parseInt(ratiString);
			}
		}
		shareHelper = new WeChatShareHelper(self);
		// The share helper is registered before any share listener can fire.
		shareHelper.registerApp();
		findViews();
		setupViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	/**
	 * 函数功能:友盟统计
	 */
	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}


	

}

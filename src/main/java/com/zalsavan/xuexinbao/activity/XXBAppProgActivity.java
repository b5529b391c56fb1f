/*
 * Shows the progress of one loan application. onCreate reads "loanid" and "typett" from the
 * intent, binds the views, sets up the header, then posts a status request. The base class calls
 * back onDataLoaded or onNetworkError. The parsed list then goes to an ApplyProgressAdapter, or
 * statusText is shown instead when parsing yields nothing. initViews must run before
 * requestStatus, because the request shows loadingDialog.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.ApplyProgressAdapter;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XXBAppProgActivity extends XXBBaseActivity {

	private Button backButton;
	private ImageView addButton;
	private TextView titleText;
	private TextView statusText;
	private ListView listView;
	private String loanId, loanType;
	private LoadingDialog loadingDialog;

	/**
	 * 设置申请状态列表
	 * 
	 * @param items
	 */
	private void setupList(ArrayList items) {
		// A new adapter is created for each response. loanType is passed along unchanged from the
		// intent.
		ApplyProgressAdapter adapter = new ApplyProgressAdapter(this, items, loanType);
		listView.setAdapter(adapter);
	}

	/**
	 * 申请状态列表请求
	 */
	private void requestStatus() {
		Map parameters = new HashMap();
		// The map's only key is loanid, which is null if the intent lacked the extra.
		parameters.put("loanid", loanId);
		request(RequestCodes.LOAN_APPLY_STATUS, "https://www.xuexinbao.cn/apiv2/loan/showloanapplystatus", postMethod, parameters);
		// The dialog is shown after the request is queued, and both callbacks dismiss it.
		loadingDialog.show();
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(XXBAppProgActivity.this);
		loadingDialog.setMessage("正在加载");
		backButton = (Button) findViewById(R.id.app_back);
		addButton = (ImageView) findViewById(R.id.app_add);
		titleText = (TextView) findViewById(R.id.app_center);
		listView = (ListView) findViewById(R.id.lv_item);
		statusText = (TextView) findViewById(R.id.shenqingText);
	}

	@Override
	public void onNetworkError() {

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// On a network failure both the list and the status text are hidden, so only the toast
		// tells the user what happened.
		listView.setVisibility(View.GONE);
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
		statusText.setVisibility(View.GONE);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		// Dismissed for every request code, before the code is checked.
		loadingDialog.dismiss();
		String json = data.getString("json");
		if (RequestCodes.LOAN_APPLY_STATUS == requestCode) {
			ArrayList items = ResponseParser.parseStatusList(json);
			// A null from the parser means there is nothing to list, so statusText replaces the
			// list.
			if (items != null) {
				setupList(items);
				listView.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				statusText.setVisibility(View.VISIBLE);
			}

		}

	}

	private void setupHeader() {
		addButton.setVisibility(View.GONE);
		titleText.setText("申请进度");
		// Only the back button gets a listener, because the add button is hidden just above.
		setClickListeners(backButton);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back:
			AppManager.getInstance().finishActivity(XXBAppProgActivity.this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shenqingjindu);
		Intent intent = getIntent();
		loanId = intent.getStringExtra("loanid");
		loanType = intent.getStringExtra("typett");
		initViews();
		setupHeader();
		requestStatus();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired so the session time for this screen is
		// recorded.
		MobclickAgent.onPause(XXBAppProgActivity.this);
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(XXBAppProgActivity.this);
		super.onResume();
	}
}

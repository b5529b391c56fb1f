/*
 * Shows the repayment plan of one bill in a list. onCreate reads the bill identifiers from the
 * launching intent, binds the views, then sends one BILL_DETAIL request. onDataLoaded parses the
 * reply into the list adapter. Whether the request targets a current or a history bill depends
 * only on whether the historybillid extra is present. An empty plan shows emptyText, and a network
 * error hides it.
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
import com.zalsavan.xuexinbao.adapter.StagingDetailAdapter;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class XXBStagingDetailActivity extends XXBBaseActivity {

	private LoadingDialog progressDialog;

	/** 控键初始化 */
	private Button backButton;
	private ImageView addImage;
	private TextView titleText;
	/** listview */
	private ListView detailListView;
	private String userId;

	/**
	 * Used only when no history bill id was passed.
	 */
	private String loanDetailId;
	private String payDay;
	private String billType;

	private TextView emptyText;

	/** 历史账单id */
	private String historyBillId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staging_details);
		Intent intent = getIntent();
		loanDetailId = intent.getStringExtra("loandetailid");
		payDay = intent.getStringExtra("payday");
		billType = intent.getStringExtra("type");
		historyBillId = intent.getStringExtra("historybillid");
		userId = PrefsUtils.getUserId(this);
		// Bound here, outside initViews, and shown only when the parsed plan is empty.
		emptyText = (TextView) findViewById(R.id.tixianText);
		// initViews must run before loadDetail, which uses addImage, titleText and progressDialog.
		initViews();
		loadDetail();

	}

	private void loadDetail() {
		addImage.setVisibility(View.GONE);
		setClickListeners(backButton);
		titleText.setText(R.string.stag_details);
		/*
		 * 判断网络是否可用，true可用，false不可用
		 */
		if (NetworkUtils.isNetworkAvailable(this)) {
			requestDetail();
		} else {
			ToastUtils.showToastRes(this, R.string.prompt_no_network);
		}

	}

	private void requestDetail() {
		HashMap<String, String> map = new HashMap<String, String>();

		/**
		 * 判断为当前账单还是历史账单
		 */
		if (historyBillId == null) {
			// A missing historybillid extra reads as null and selects the current-bill endpoint
			// with four parameters. Otherwise only historyid and userid are sent. Both requests
			// use BILL_DETAIL, so one branch of onDataLoaded handles either reply.
			map.put("loandetailid", loanDetailId);
			map.put("payday", payDay);
			map.put("type", billType);
			map.put("userid", userId);
			/** 显示信息列表 */
			request(RequestCodes.BILL_DETAIL, "https://www.campus-loan.example/apiv2/bill/getbilldetail", postMethod, map);
			progressDialog.show();
		} else {
			map.put("historyid", historyBillId);
			map.put("userid", userId);
			/** 显示信息列表 */
			request(RequestCodes.BILL_DETAIL, "https://www.campus-loan.example/apiv2/bill/gethistorybilldetail", postMethod,
					map);
			progressDialog.show();
		}

	}

	private void initViews() {
		addImage = (ImageView) findViewById(R.id.app_add);
		backButton = (Button) findViewById(R.id.app_back);
		titleText = (TextView) findViewById(R.id.app_center);
		detailListView = (ListView) findViewById(R.id.staging_listView);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("正在加载");
	}

	@Override
	public void onNetworkError() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Hides the empty-state text so a failed load does not claim the plan is empty.
		emptyText.setVisibility(View.GONE);
		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		/** 结束对话框 */
		progressDialog.dismiss();
		String json = bundle.getString("json");

		if (RequestCodes.BILL_DETAIL == requestCode) {
			ArrayList detaillist = ResponseParser
					.parseRepaymentPlan(json);
			// An empty list still gets a new adapter, which replaces any earlier one so old rows
			// disappear.
			if (detaillist.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
			} else {

				emptyText.setVisibility(View.GONE);
			}
			StagingDetailAdapter adapter = new StagingDetailAdapter(this,
					detaillist);
			detailListView.setAdapter(adapter);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.app_back:
			AppManager.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}

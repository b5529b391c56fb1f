/*
 * Shows the line items of one bill. onCreate copies the bill identifiers from the launching intent
 * and the stored user id, then binds the views. initTitleBar then sets up the header and sends the
 * request. The reply comes back to onDataLoaded, which either fills the list or shows the empty
 * text. initViews must run before initTitleBar, because the request step shows the dialog that
 * initViews creates.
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
import com.zalsavan.xuexinbao.adapter.ConsumerDetailsAdapter;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class XXBConsumDetailActivity extends XXBBaseActivity
{
	/**
	 * These three extras identify a current bill. They are sent only when no history id was passed
	 * in.
	 */
	private String loanDetailId;
	private String payDay;
	private String type;
	private String userId;
	/**
	 * When present, this selects the history-bill endpoint, and the current-bill extras are not
	 * sent.
	 */
	private String historyBillId;
	private Button backButton;
	private ImageView addButton;
	private TextView titleView;
	private ListView consumerListView;
	private TextView emptyTextView;
	private LoadingDialog progressDialog;
	private XXBConsumDetailActivity activity = this;

	private void initTitleBar()
	{
		addButton.setVisibility(View.GONE);
		this.setClickListeners(this.backButton);
		titleView.setText(R.string.title_statement);
		requestBillDetail();
	}

	/**
	 * Both branches use the same request code, so onDataLoaded treats current and history bills
	 * alike; only the endpoint and the parameters differ. An extra absent from the intent goes
	 * into the map as null.
	 */
	private void requestBillDetail()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		if(historyBillId == null)
		{
			params.put("loandetailid", loanDetailId);
			params.put("payday", payDay);
			params.put("type", type);
			params.put("userid", userId);
			request(RequestCodes.BILL_DETAIL, "https://www.service.example/apiv2/bill/getbilldetail", this.postMethod, params);
			progressDialog.show();
		}
		else
		{
			params.put("historyid", historyBillId);
			params.put("userid", userId);
			request(RequestCodes.BILL_DETAIL, "https://www.service.example/apiv2/bill/gethistorybilldetail", this.postMethod, params);
			progressDialog.show();
		}
	}

	private void initViews()
	{
		emptyTextView = (TextView)this.findViewById(R.id.xiaofeiText);
		addButton = (ImageView)findViewById(R.id.app_add);
		backButton = (Button)findViewById(R.id.app_back);
		titleView = (TextView)findViewById(R.id.app_center);
		consumerListView = (ListView)this.findViewById(R.id.consumerlistview);
		emptyTextView.setVisibility(View.GONE);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("正在加载");
	}

	@Override
	public void onNetworkError()
	{
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// Keeps the empty text hidden so that a network failure is not shown as an empty bill.
		emptyTextView.setVisibility(View.GONE);
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle)
	{
		progressDialog.dismiss();
		String json = bundle.getString("json");
		if(RequestCodes.BILL_DETAIL == requestCode)
		{
			ArrayList beans = ResponseParser.parseConsumeRecords(json);
			// An empty parse result shows both the empty text and a failure toast. Any adapter
			// already set stays on the list.
			if(beans.size() != 0)
			{
				emptyTextView.setVisibility(View.GONE);
				ConsumerDetailsAdapter adapter = new ConsumerDetailsAdapter(this, beans);
				consumerListView.setAdapter(adapter);
			}
			else
			{
				emptyTextView.setVisibility(View.VISIBLE);
				ToastUtils.showToastRes(this, R.string.prompt_data_failure);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.app_back:
				// Closes through the base class's activity stack, passing the self reference held
				// in the activity field.
				activityStack.finishActivity(activity);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumer);
		Intent intent = getIntent();
		loanDetailId = intent.getStringExtra("loandetailid");
		payDay = intent.getStringExtra("payday");
		type = intent.getStringExtra("type");
		historyBillId = intent.getStringExtra("historybillid");
		userId = PrefsUtils.getUserId(this);
		initViews();
		initTitleBar();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(XXBConsumDetailActivity.this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

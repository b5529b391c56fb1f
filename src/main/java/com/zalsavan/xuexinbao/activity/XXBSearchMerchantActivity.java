/*
 * Lists merchants matching a search keyword one page at a time, with pull-down refresh and pull-up
 * load more. onCreate reads the keyword; findViews resets pageNumber to 1 and binds the views;
 * setupViews then attaches the adapter and listeners before requesting the first page. onRefresh
 * resets to page 1 and onLoadMore advances pageNumber. onDataLoaded clears the adapter for page 1
 * and appends otherwise, and every outcome ends both refresh indicators.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.MerchantAdapter;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.PullToRefreshView;
import com.zalsavan.xuexinbao.view.PullToRefreshLoadListener;
import com.zalsavan.xuexinbao.view.PullToRefreshListener;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class XXBSearchMerchantActivity extends XXBBaseActivity implements
		PullToRefreshLoadListener, PullToRefreshListener {

	private PullToRefreshView refreshView;
	/**
	 * The 1-based page requested next. It also tells onDataLoaded whether to replace the rows or
	 * append to them.
	 */
	private int pageNumber;
	private ListView merchantListView;
	private ArrayList merchants;
	private MerchantAdapter merchantAdapter;
	private LoadingDialog progressDialog;
	private String keywords;
	private Button backButton;
	private TextView titleText;
	private ImageView addImage;
	private TextView emptyText;

	/**
	 * Posts the keyword, the fixed category 4, a fixed city and province, the page and the user
	 * id. Without network it only toasts and ends both refresh indicators, so the pull view does
	 * not keep spinning.
	 */
	private void loadPage(int page) {

		if (NetworkUtils.isNetworkAvailable(this)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("keywords", keywords);
			params.put("categoryid", "4");
			params.put("pagenumber", page + "");
			params.put("usercity", "杭州市");
			params.put("userid", PrefsUtils.getUserId(this));
			// A longitude of 0 is taken as no location, so both coordinates are sent empty rather
			// than as 0.0.
			if (XXBMainActivity.longitude == 0) {
				params.put("userlatitude", "");
				params.put("userlongitude", "");
			} else {
				params.put("userlatitude", XXBMainActivity.latitude + "");
				params.put("userlongitude", XXBMainActivity.longitude + "");
			}
			params.put("userprovince", "浙江省");
			request(RequestCodes.SHOW_MERCHANT, "https://www.api.example/apiv2/merchant/showmerchant", postMethod, params);
			progressDialog.show();
		} else {
			ToastUtils.showToastRes(this, R.string.prompt_no_network);
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
		}
	}

	private void setupViews() {
		setClickListeners(backButton);
		addImage.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		titleText.setText(R.string.search_results);
		merchantAdapter = new MerchantAdapter(this, merchants);
		merchantListView.setAdapter(merchantAdapter);

		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// The first load uses pageNumber, which findViews set to 1.
		loadPage(pageNumber);
	}

	/**
	 * Must run before setupViews, since it creates the merchants list and progressDialog that
	 * setupViews and loadPage use.
	 */
	private void findViews() {
		pageNumber = 1;
		merchants = new ArrayList();
		merchantListView = (ListView) findViewById(R.id.sousuo_listview);
		progressDialog = new LoadingDialog(this);
		titleText = (TextView) findViewById(R.id.app_center);
		addImage = (ImageView) findViewById(R.id.app_add);
		backButton = (Button) findViewById(R.id.app_back);
		emptyText = (TextView) findViewById(R.id.tv_result);
		refreshView = (PullToRefreshView) findViewById(R.id.sousuo_pulltorefreshview);
	}

	@Override
	public void onNetworkError() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();

	}

	@Override
	public void onDataLoaded(int requestCode, Bundle result) {

		progressDialog.dismiss();
		String json = result.getString("json");
		// Every result is read as a merchant list, because loadPage issues the only request here.
		merchants = ResponseParser.parseMerchantList(json);

		if (merchants == null || merchants.size() == 0) {

			// An empty first page clears the list and shows emptyText. An empty later page falls
			// through and adds nothing, and pageNumber keeps its advanced value: after an empty
			// page 3, the next load more asks for page 4.
			if (pageNumber <= 1) {
				emptyText.setVisibility(View.VISIBLE);
				merchantAdapter.clear();
				merchantAdapter.notifyDataSetChanged();
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
				return;
			}
		}
		// Page 1 replaces the current rows; later pages append to them.
		if (1 == pageNumber) {
			merchantAdapter.clear();
		}
		merchantAdapter.addAll(merchants);

		merchantAdapter.notifyDataSetChanged();
		refreshView.onFooterRefreshComplete();
		refreshView.onHeaderRefreshComplete();

	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		pageNumber = 1;
		loadPage(pageNumber);
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		pageNumber++;
		loadPage(pageNumber);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sousuo);
		keywords = getIntent().getStringExtra("sousuoneirong");

		findViews();
		setupViews();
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

/*
 * Shows the user's bills in two tabs, unpaid and history, inside one list view. Each load posts a
 * user-state request and a bill request with the stored user id, then shows the loading dialog.
 * onDataLoaded dispatches each response by request code. The user-state response sets
 * canLoadBills, which decides whether a later bill response fills the list, so the result depends
 * on user state arriving first. Unpaid bills load from initHeader in onCreate and again in
 * onResume.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.BillAdapter;
import com.zalsavan.xuexinbao.adapter.BillAdapter2;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ClassName:XXBRepaymentActivity Function: 我的账单
 */
public class XXBRepaymentActivity extends XXBBaseActivity {

	private Dialog dialog;
	XXBRepaymentActivity selfRef = this;
	/**
	 * The errno from the user-state response; it is also passed to the unpaid-bill adapter.
	 */
	private int userState;
	private Button backButton;
	private TextView titleText;
	private TextView unpaidTab;
	private TextView billTab;
	private TextView applyText;
	private ListView billListView;
	private ArrayList bills;
	private ArrayList historyBills;
	private BillAdapter2 unpaidAdapter;
	private BillAdapter historyAdapter;
	private ImageView billIndicator, unpaidIndicator;
	private ImageView addButton;
	private LoadingDialog progressDialog;
	private TextView emptyText;
	/**
	 * Starts false, so a bill response that arrives before any user-state response is parsed but
	 * not shown.
	 */
	private boolean canLoadBills;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huankuan);
		initViews();
		initHeader();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	private void initViews() {
		bills = new ArrayList();
		emptyText = (TextView) findViewById(R.id.zhangdanText);
		applyText = (TextView) findViewById(R.id.zhangdanText1);
		backButton = (Button) findViewById(R.id.app_back);
		addButton = (ImageView) findViewById(R.id.app_add);
		titleText = (TextView) findViewById(R.id.app_center);
		unpaidTab = (TextView) findViewById(R.id.haveNotBill);
		billTab = (TextView) findViewById(R.id.haveBill);
		unpaidIndicator = (ImageView) findViewById(R.id.haveNotBill_xian);
		billIndicator = (ImageView) findViewById(R.id.haveBill_xian);
		billListView = (ListView) findViewById(R.id.myBillListView);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("正在加载");
	}


	private void initHeader() {
		setClickListeners(backButton);
		backButton.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.GONE);
		titleText.setText(R.string.tab_zhangdan);
		setClickListeners(billTab, unpaidTab);
		// Combined with onResume, the first opening of the screen sends the unpaid-bill requests
		// twice.
		loadUnpaidBills();
	}

	private void loadUnpaidBills() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", PrefsUtils.getUserId(this));
		// Both requests share the same params map, and their results come back separately through
		// onDataLoaded.
		request(RequestCodes.USER_STATE,
				"https://www.studentpay.example/apiv2/user/getuserstate", postMethod,
				params);
		request(RequestCodes.NEED_PAY_BILL,
				"https://www.studentpay.example/apiv2/bill/getneedpaybill",
				postMethod, params);
		// One dialog covers two requests and is dismissed by whichever response comes first.
		progressDialog.show();
	}

	private void loadHistoryBills() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", PrefsUtils.getUserId(this));
		request(RequestCodes.USER_STATE,
				"https://www.studentpay.example/apiv2/user/getuserstate", postMethod,
				params);
		request(RequestCodes.HISTORY_BILL,
				"https://www.studentpay.example/apiv2/bill/gethistorybill",
				postMethod, params);
		progressDialog.show();
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle responseData) {
		progressDialog.dismiss();
		String json = responseData.getString("json");
		if (RequestCodes.USER_STATE == requestCode) {
			userState = ResponseParser.parseErrnoInt(json);
			// 40019 means not a credit user and offers an apply link; 40006 means rejected and
			// offers re-apply; 40005 means under review and has no click action; any other code
			// enables the bill lists.
			if (userState == 40019) {
				canLoadBills = false;
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText("抱歉，您还不是信用用户");
				applyText.setVisibility(View.VISIBLE);
				applyText.setText("申请认证");
				applyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				applyText
						.setOnClickListener(new RepaymentAttestationClickListener(
								selfRef));
			} else if (userState == 40006) {
				canLoadBills = false;
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText("您的资料审核被拒绝了");
				applyText.setVisibility(View.VISIBLE);
				applyText.setText("重新认证");
				applyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				applyText
						.setOnClickListener(new RepaymentAttestationButtonListener(
								selfRef));
			} else if (userState == 40005) {
				canLoadBills = false;
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText("抱歉，您还不是信用用户");
				applyText.setVisibility(View.VISIBLE);
				applyText.setText("申请审核中···");
			} else {
				canLoadBills = true;
			}
		}
		if (RequestCodes.NEED_PAY_BILL == requestCode) {
			// Bills are parsed even when hidden; the list is replaced only while canLoadBills is
			// true.
			bills = ResponseParser.parseLoanBills(json);
			if (canLoadBills) {
				// A null or empty result shows the "no records" text above an empty adapter.
				if (bills != null && bills.size() > 0) {
					emptyText.setVisibility(View.GONE);
				} else {
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText("暂无记录");
				}
				// A new adapter replaces the list contents each time, so whichever bill response
				// is handled last decides what the list shows.
				unpaidAdapter = new BillAdapter2(this, bills, userState);
				billListView.setAdapter(unpaidAdapter);
			}
		}
		if (RequestCodes.HISTORY_BILL == requestCode) {
			historyBills = ResponseParser.parseHistoryBills(json);
			if (canLoadBills) {
				// Same rule as the unpaid list: null or size 0 shows the "no records" text.
				if (historyBills != null && historyBills.size() != 0) {
					emptyText.setVisibility(View.GONE);
				} else {
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText("暂无记录");
				}
				historyAdapter = new BillAdapter(this, historyBills);
				billListView.setAdapter(historyAdapter);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haveNotBill:
			// The selected tab gets orange text (0xffff7f00) and the red underline; the other gets
			// dark grey (0xff202020) and the plain line.
			billTab.setTextColor(0xff202020);
			unpaidTab.setTextColor(0xffff7f00);
			billIndicator.setBackgroundResource(R.drawable.red_bao_baixian);
			unpaidIndicator.setBackgroundResource(R.drawable.redbao_redxian);
			loadUnpaidBills();
			break;

		case R.id.haveBill:
			billTab.setTextColor(0xffff7f00);
			unpaidTab.setTextColor(0xff202020);
			billIndicator.setBackgroundResource(R.drawable.redbao_redxian);
			unpaidIndicator.setBackgroundResource(R.drawable.red_bao_baixian);
			loadHistoryBills();
			break;
		case R.id.app_back:
			// Closes through AppManager rather than finish().
			AppManager.getInstance().finishActivity(this);
			break;

		default:
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the Umeng analytics agent, matching the onResume call.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Reloads unpaid bills every time the screen returns, which replaces whichever tab's list
		// was showing.
		loadUnpaidBills();
		com.umeng.analytics.MobclickAgent.onResume(this);
		super.onResume();
	}
}

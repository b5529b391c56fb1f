/*
 * Bill screen with two tabs, unpaid bills (currentTab 1) and paid history (currentTab 2), which
 * share one ListView. onCreate finds the views and loads the unpaid tab. Every tab click and every
 * onResume then fires two POST requests through the base class: one for the account balance and
 * one for a bill list, each tagged with a RequestCodes value. onDataLoaded handles each response
 * as it arrives: the balance decides isCreditUser and shows the prompts for users without credit,
 * while a bill response builds a fresh adapter only for credit users. The static currentTab lets
 * onActivityResult and later resumes choose which tab to reload.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.BillAdapter;
import com.zalsavan.xuexinbao.adapter.BillAdapter2;
import com.zalsavan.xuexinbao.bean.AccountInfo;
import com.zalsavan.xuexinbao.bean.Bill;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XXBBillActivity extends XXBBaseActivity
{
	private ImageView billIndicator;
	/**
	 * Because this is static, it outlives this instance and is shared by all instances; 1 selects
	 * the unpaid tab, 2 the history tab, and onResume reloads whichever tab it holds.
	 */
	public static int currentTab = 1;
	private ImageView unpaidIndicator;
	private BillAdapter2 unpaidAdapter;
	private TextView unpaidTab;
	private TextView billTab;
	private TextView emptyText;
	private Button backButton;
	private ImageView addButton;
	private TextView titleText;
	private TextView authText;
	private LoadingDialog loadingDialog;
	private LinearLayout redPacketTitle;
	private TextView reviewText;
	private RelativeLayout paidLayout;
	private LinearLayout noRecordLayout;
	private ListView billListView;
	
	private BillAdapter paidAdapter;
	/**
	 * Starts as an empty list in findViews and is then replaced by each parsed response, which the
	 * code treats as possibly null.
	 */
	private ArrayList unpaidList;
	private ArrayList paidList;
	private XXBBillActivity self = this;
	/**
	 * Starts true and is rewritten only by a balance response, so a bill response reads the flag
	 * from the latest balance response, or true if none has arrived yet.
	 */
	private boolean isCreditUser = true;
	/**
	 * Parsed from the balance response and passed to the BillAdapter2 built for the unpaid list.
	 */
	private int accountStatus;
	Dialog perfectInfoDialog;
	/**
	 * Time in milliseconds of the last back press; it stays 0 until the first press and is read by
	 * onKeyDown.
	 */
	long lastBackPressTime;
	
	/**
	 * Must run after findViews because it uses the fields set there; it hides the header controls
	 * and starts the unpaid-tab load.
	 */
	private void initTabs()
	{
		backButton.setVisibility(View.GONE);
		addButton.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		authText.setVisibility(View.GONE);
		titleText.setText("账单");
		setClickListeners( billTab, unpaidTab);
		this.loadUnpaidBills();
	}
	
	/**
	 * Must run after setContentView, because findViewById searches that layout; it also creates
	 * loadingDialog, which the load methods show.
	 */
	private void findViews()
	{
		this.unpaidList = new ArrayList();
		this.backButton = ((Button) findViewById(R.id.app_back));
		this.addButton = ((ImageView) findViewById(R.id.app_add));
		this.titleText = ((TextView) findViewById(R.id.app_center));
		this.unpaidTab = ((TextView) findViewById(R.id.haveNotBill));
		this.emptyText = ((TextView) findViewById(R.id.zhangdanText));
		this.authText = ((TextView) findViewById(R.id.zhangdanText1));
		this.billTab = ((TextView) findViewById(R.id.haveBill));
		this.unpaidIndicator = ((ImageView) findViewById(R.id.haveNotBill_xian));
		this.billIndicator = ((ImageView) findViewById(R.id.haveBill_xian));
		this.billListView = ((ListView) findViewById(R.id.myBillListView));
		this.redPacketTitle = ((LinearLayout) findViewById(R.id.hongbao_title));
		this.reviewText = ((TextView) findViewById(R.id.shenqingshenheText));
		this.paidLayout = ((RelativeLayout) findViewById(R.id.yifubill));
		this.noRecordLayout = ((LinearLayout) findViewById(R.id.linear_no));
		this.loadingDialog = new LoadingDialog(this);
		this.loadingDialog.setMessage("正在加载");
	}

	private void loadUnpaidBills()
	{
		// Both requests share one map holding only userid; the dialog is shown after both are
		// sent, and onDataLoaded dismisses it when a response arrives.
		Map params = new HashMap();
		params.put("userid", PrefsUtils.getUserId(getApplicationContext()));
		request(RequestCodes.ACCOUNT_BALANCE, "https://api.host.example/apiv2/user/getaccountbalance", this.postMethod, params);
		request(RequestCodes.NEED_PAY_BILL, "https://api.host.example/apiv2/bill/getneedpaybill", this.postMethod, params);
		this.loadingDialog.show();
	}
	
	private void loadPaidBills()
	{
		// Same as the unpaid load, except the second request is HISTORY_BILL, whose response fills
		// paidList.
		Map params = new HashMap();
		params.put("userid", PrefsUtils.getUserId(getApplicationContext()));
		request(RequestCodes.ACCOUNT_BALANCE, "https://api.host.example/apiv2/user/getaccountbalance", this.postMethod, params);
		request(RequestCodes.HISTORY_BILL, "https://api.host.example/apiv2/bill/gethistorybill", this.postMethod, params);
		this.loadingDialog.show();
	}
	
	/**
	 * Builds the prompt from R.layout.reminder_user; the button listeners are attached after show
	 * and receive this activity.
	 */
	private void showPerfectInfoDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.reminder_user, null);
		TextView messageText = (TextView) view.findViewById(R.id.edit_message);
		Button cancelButton = (Button) view.findViewById(R.id.button1);
		Button confirmButton = (Button) view.findViewById(R.id.button2);
		messageText.setText(R.string.string_perfect_information);
		builder.setView(view);
		builder.create();
		// each reload answers again: keep one dialog, the one its buttons close
		if (this.perfectInfoDialog != null)
			this.perfectInfoDialog.dismiss();
		this.perfectInfoDialog = builder.show();
		cancelButton.setOnClickListener(new BillDismissClickListener(this));
		confirmButton.setOnClickListener(new BillSelectClickListener(this));
	}

	@Override
	public void onNetworkError()
	{
		// The dialog may already have been closed by an earlier response.
		if ((loadingDialog != null) && (loadingDialog.isShowing())) 
			loadingDialog.dismiss();
		
		// Hides every empty-state view so that no stale prompt stays on screen behind the toast.
		noRecordLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		authText.setVisibility(View.GONE);
		reviewText.setVisibility(View.GONE);
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		// Each requestCode is checked by its own if, and every path except a null AccountInfo ends
		// at the dismiss at the bottom.
		String json = bundle.getString("json");
		if (RequestCodes.ACCOUNT_BALANCE == requestCode) 
		{
			AccountInfo accountInfo = ResponseParser.parseAccountInfo(json);
			if (accountInfo == null)
				return;
			// Both statuses go through Integer.parseInt, so non-numeric text throws
			// NumberFormatException out of this method.
			accountStatus = Integer.parseInt(accountInfo.getAccountStatus());
			int auditStatus = Integer.parseInt(accountInfo.getAuditStatus());
			// An accountStatus of 0 selects one of three prompts by auditStatus: 1 shows only the
			// review text, 2 shows a link using BillAttestationClickListener, and any other value
			// shows a link using BillAttestationRetryClickListener.
			if ((accountStatus == 0)) 
			{
				if (auditStatus == 1) 
				{
					isCreditUser = false;
					noRecordLayout.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText("抱歉，您还不是信用用户");
					authText.setVisibility(View.GONE);
					reviewText.setVisibility(View.VISIBLE);
					reviewText.setText("申请审核中···");
					redPacketTitle.setVisibility(View.GONE);
				} 
				else if (auditStatus == 2) 
				{
					isCreditUser = false;
					noRecordLayout.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText("抱歉，您还不是信用用户");
					authText.setVisibility(View.VISIBLE);
					authText.setText("重新认证");
					authText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					authText.setOnClickListener(new BillAttestationClickListener(this));
					reviewText.setVisibility(View.GONE);
					redPacketTitle.setVisibility(View.GONE);
				} 
				else 
				{
					isCreditUser = false;
					noRecordLayout.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText("抱歉，您还不是信用用户");
					authText.setVisibility(View.VISIBLE);
					authText.setText("申请认证");
					authText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					authText.setOnClickListener(new BillAttestationRetryClickListener(this));
					reviewText.setVisibility(View.GONE);
					redPacketTitle.setVisibility(View.GONE);
				}
			}
			else
			{
				// Any accountStatus other than 0 counts as a credit user and shows the
				// redPacketTitle row.
				isCreditUser = true;
				redPacketTitle.setVisibility(View.VISIBLE);
			}
		}
		if (RequestCodes.NEED_PAY_BILL == requestCode) 
		{
			// The parsed list replaces unpaidList even for users without credit, but the list view
			// is rebound only when isCreditUser is true.
			unpaidList = ResponseParser.parseLoanBills(json);
			if (isCreditUser) 
			{
				if ((unpaidList == null) || (unpaidList.size() <= 0)) 
				{
					noRecordLayout.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.VISIBLE);
					authText.setVisibility(View.GONE);
					reviewText.setVisibility(View.GONE);
					emptyText.setText("暂无记录");
				} 
				else 
				{
					emptyText.setVisibility(View.GONE);
					authText.setVisibility(View.GONE);
					reviewText.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.GONE);
					// Only the first bill's status is examined, and only "5" acts on it by opening
					// the perfect-information dialog; "0", "2", "3", "4" and any other value
					// change nothing.
					String status = ((Bill) unpaidList.get(0)).getStatus();
					if (status.equals("5")) 
					{
						showPerfectInfoDialog();
					} 
					else if (status.equals("0")) 
					{
					} 
					else if (status.equals("2")) 
					{
					} 
					else if (status.equals("3")) 
					{
					}
					else if (status.equals("4")) 
					{
					}
				}
				// A new adapter is built on every response instead of updating the old one, so
				// unpaidAdapter always matches the list last shown, even when that list is null or
				// empty.
				unpaidAdapter = new BillAdapter2(this, unpaidList, accountStatus);
				billListView.setAdapter(unpaidAdapter);
			}
		}
		if (RequestCodes.HISTORY_BILL == requestCode) {
			// Mirrors the unpaid branch, but uses BillAdapter and performs no status check.
			paidList = ResponseParser.parseHistoryBills(json);
			if (isCreditUser) {
				if ((paidList == null) || (paidList.size() == 0)) {
					reviewText.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.VISIBLE);
					authText.setVisibility(View.GONE);
					reviewText.setVisibility(View.GONE);
					emptyText.setText("暂无记录");
				} else {
					reviewText.setVisibility(View.GONE);
					emptyText.setVisibility(View.GONE);
					authText.setVisibility(View.GONE);
					reviewText.setVisibility(View.GONE);
				}
				paidAdapter = new BillAdapter(this, paidList);
				billListView.setAdapter(paidAdapter);
			}
		}
		// Runs for every response, so with two requests in flight the dialog closes as soon as the
		// first one arrives.
		loadingDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 101 with RESULT_OK switches to the history tab; because onResume
		// follows onActivityResult, the paid bills are loaded at once.
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 101)) {
			XXBBillActivity.currentTab = 2;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haveNotBill:
			if (NetworkUtils.isNetworkAvailable(self)) {
				// Clears the other tab's list and notifies its adapter so the shared ListView
				// drops its old rows before the new response arrives.
				if ((paidList != null) && (paidList.size() != 0)) {
					paidList.clear();
					// the adapter only exists once history bills were shown
					if (paidAdapter != null)
						paidAdapter.notifyDataSetChanged();
				}
				currentTab = 1;
				// The selected tab gets colour -33024 and the redbao_redxian indicator, while the
				// other tab gets -14671840 and red_bao_baixian; onResume applies the same pairs.
				billTab.setTextColor(-14671840);
				unpaidTab.setTextColor(-33024);
				billIndicator.setBackgroundResource(R.drawable.red_bao_baixian);
				unpaidIndicator.setBackgroundResource(R.drawable.redbao_redxian);
				loadUnpaidBills();
			} else {
				ToastUtils.showToastRes(self, R.string.prompt_no_network);
			}
			// The event is recorded even when offline, because it sits outside the network check.
			recordEvent(self, "100043", "点击未还账单tab", 1);
			break;
		case R.id.haveBill:
			if (NetworkUtils.isNetworkAvailable(self)) {
				if (unpaidList != null) {
					unpaidList.clear();
					// the adapter only exists once unpaid bills were shown
					if (unpaidAdapter != null)
						unpaidAdapter.notifyDataSetChanged();
				}
				currentTab = 2;
				billTab.setTextColor(-33024);
				unpaidTab.setTextColor(-14671840);
				billIndicator.setBackgroundResource(R.drawable.redbao_redxian);
				unpaidIndicator.setBackgroundResource(R.drawable.red_bao_baixian);
				loadPaidBills();
			}
			else
			{
				ToastUtils.showToastRes(self, R.string.prompt_no_network);
			}
			recordEvent(self, "100043", "点击已还账单tab", 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huankuan);
		this.findViews();
		this.initTabs();
	}

	/**
	 * Back works as a double-press exit: presses at 10000 and 11500 ms differ by 1500, which is
	 * under 2000, so the max-money preference is cleared and the process is killed. A press at
	 * 12500 after one at 10000 differs by 2500, so it shows the toast and restarts the window.
	 * Repeated key events are ignored, and true is returned for every key, including keys other
	 * than back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (System.currentTimeMillis() - this.lastBackPressTime < 2000L) {
				PrefsUtils.clearUserMaxMoney(this.getApplicationContext());
				Process.killProcess(Process.myPid());
				System.exit(0);
			} else {
				ToastUtils.showToastRes(getApplicationContext(), R.string.string_click_ext);
			}
			this.lastBackPressTime = System.currentTimeMillis();
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent pause is paired with its resume call in onResume, alongside the
		// StatService calls in the base class.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Reloads the current tab on every resume, including the first one after onCreate, and
		// before super.onResume runs; a currentTab value other than 1 or 2 loads nothing.
		if (XXBBillActivity.currentTab == 1) {
			billTab.setTextColor(-14671840);
			unpaidTab.setTextColor(-33024);
			billIndicator.setBackgroundResource(R.drawable.red_bao_baixian);
			unpaidIndicator.setBackgroundResource(R.drawable.redbao_redxian);
			this.loadUnpaidBills();
		} else if (XXBBillActivity.currentTab == 2) {
			billTab.setTextColor(-33024);
			unpaidTab.setTextColor(-14671840);
			billIndicator.setBackgroundResource(R.drawable.redbao_redxian);
			unpaidIndicator.setBackgroundResource(R.drawable.red_bao_baixian);
			this.loadPaidBills();
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}

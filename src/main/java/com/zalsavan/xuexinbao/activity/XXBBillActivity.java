package com.zalsavan.xuexinbao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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
	private ArrayList unpaidList;
	private ArrayList paidList;
	private XXBBillActivity self = this;
	private boolean isCreditUser = true;
	private int accountStatus;
	Dialog perfectInfoDialog;
	long lastBackPressTime;
	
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
		Map localHashMap1 = new HashMap();
		localHashMap1.put("userid", PrefsUtils.getUserId(getApplicationContext()));
		request(RequestCodes.ACCOUNT_BALANCE, "https://api.host.example/apiv2/user/getaccountbalance", this.postMethod, localHashMap1);
		request(RequestCodes.NEED_PAY_BILL, "https://api.host.example/apiv2/bill/getneedpaybill", this.postMethod, localHashMap1);
		this.loadingDialog.show();
	}
	
	private void loadPaidBills()
	{
		Map localHashMap1 = new HashMap();
		localHashMap1.put("userid", PrefsUtils.getUserId(getApplicationContext()));
		request(RequestCodes.ACCOUNT_BALANCE, "https://api.host.example/apiv2/user/getaccountbalance", this.postMethod, localHashMap1);
		request(RequestCodes.HISTORY_BILL, "https://api.host.example/apiv2/bill/gethistorybill", this.postMethod, localHashMap1);
		this.loadingDialog.show();
	}
	
	private void showPerfectInfoDialog()
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		View localView = LayoutInflater.from(this).inflate(R.layout.reminder_user, null);
		TextView localTextView = (TextView) localView.findViewById(R.id.edit_message);
		Button localButton1 = (Button) localView.findViewById(R.id.button1);
		Button localButton2 = (Button) localView.findViewById(R.id.button2);
		localTextView.setText(R.string.string_perfect_information);
		localBuilder.setView(localView);
		localBuilder.create();
		// each reload answers again: keep one dialog, the one its buttons close
		if (this.perfectInfoDialog != null)
			this.perfectInfoDialog.dismiss();
		this.perfectInfoDialog = localBuilder.show();
		localButton1.setOnClickListener(new BillDismissClickListener(this));
		localButton2.setOnClickListener(new BillSelectClickListener(this));
	}

	@Override
	public void onNetworkError()
	{
		if ((loadingDialog != null) && (loadingDialog.isShowing())) 
			loadingDialog.dismiss();
		
		noRecordLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		authText.setVisibility(View.GONE);
		reviewText.setVisibility(View.GONE);
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int paramInt, Bundle bundle) {
		String str = bundle.getString("json");
		if (RequestCodes.ACCOUNT_BALANCE == paramInt) 
		{
			AccountInfo localAccountInfo = ResponseParser.parseAccountInfo(str);
			if (localAccountInfo == null)
				return;
			accountStatus = Integer.parseInt(localAccountInfo.getAccountStatus());
			int i = Integer.parseInt(localAccountInfo.getAuditStatus());
			if ((accountStatus == 0)) 
			{
				if (i == 1) 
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
				else if (i == 2) 
				{
					isCreditUser = false;
					noRecordLayout.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText("抱歉，您还不是信用用户");
					authText.setVisibility(View.VISIBLE);
					authText.setText("重新认证");
					authText.getPaint().setFlags(8);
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
					authText.getPaint().setFlags(8);
					authText.setOnClickListener(new BillAttestationRetryClickListener(this));
					reviewText.setVisibility(View.GONE);
					redPacketTitle.setVisibility(View.GONE);
				}
			}
			else
			{
				isCreditUser = true;
				redPacketTitle.setVisibility(View.VISIBLE);
			}
		}
		if (RequestCodes.NEED_PAY_BILL == paramInt) 
		{
			unpaidList = ResponseParser.parseLoanBills(str);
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
					String str1 = ((Bill) unpaidList.get(0)).getStatus();
					if (str1.equals("5")) 
					{
						showPerfectInfoDialog();
					} 
					else if (str1.equals("0")) 
					{
					} 
					else if (str1.equals("2")) 
					{
					} 
					else if (str1.equals("3")) 
					{
					}
					else if (str1.equals("4")) 
					{
					}
				}
				unpaidAdapter = new BillAdapter2(this, unpaidList, accountStatus);
				billListView.setAdapter(unpaidAdapter);
			}
		}
		if (RequestCodes.HISTORY_BILL == paramInt) {
			paidList = ResponseParser.parseHistoryBills(str);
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
		loadingDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		if ((paramInt2 == -1) && (paramInt1 == 101)) {
			XXBBillActivity.currentTab = 2;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haveNotBill:
			if (NetworkUtils.isNetworkAvailable(self)) {
				if ((paidList != null) && (paidList.size() != 0)) {
					paidList.clear();
					// the adapter only exists once history bills were shown
					if (paidAdapter != null)
						paidAdapter.notifyDataSetChanged();
				}
				currentTab = 1;
				billTab.setTextColor(-14671840);
				unpaidTab.setTextColor(-33024);
				billIndicator.setBackgroundResource(R.drawable.red_bao_baixian);
				unpaidIndicator.setBackgroundResource(R.drawable.redbao_redxian);
				loadUnpaidBills();
			} else {
				ToastUtils.showToastRes(self, R.string.prompt_no_network);
			}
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
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_huankuan);
		this.findViews();
		this.initTabs();
	}

	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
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
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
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

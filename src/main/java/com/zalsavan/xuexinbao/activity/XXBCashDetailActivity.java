/*
 * Shows the detail rows of one bill. onCreate takes the bill identifiers from the launching intent
 * and the user id from preferences, binds the views and, only when the network is up, posts a
 * request and shows a loading dialog. The reply comes back through onDataLoaded or onNetworkError,
 * and both dismiss the dialog. A successful reply is parsed into a list that becomes a
 * WithdrawAdapter2, and an empty list shows the empty-state text. bindViews must run before
 * loadBillDetail, because the request path shows the dialog that bindViews creates.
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
import com.zalsavan.xuexinbao.adapter.WithdrawAdapter2;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XXBCashDetailActivity extends XXBBaseActivity 
{
	private TextView emptyText;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging_details);  // 设置布局显示
		Intent afterIntent = getIntent();
		loanDetailId = afterIntent.getStringExtra("loandetailid");
		payDay = afterIntent.getStringExtra("payday");
		type = afterIntent.getStringExtra("type");
		userId = PrefsUtils.getUserId(this);
		// historyId picks the endpoint in loadBillDetail. When this extra is absent it stays null
		// and the four bill fields are sent; otherwise only historyid and userid are sent.
		historyId = afterIntent.getStringExtra("historybillid");
        // The views and the dialog must exist before initTitleBar and loadBillDetail use them.
        bindViews();
        // 初始化标题栏
        initTitleBar();
        if(NetworkUtils.isNetworkAvailable(this))
        	loadBillDetail();
        else{
			// With no network no request is sent, so the list never gets an adapter on this visit.
			ToastUtils.showToastRes(XXBCashDetailActivity.this, R.string.prompt_no_network);
		}
    } 

	private String loanDetailId;
	private String payDay;
	private String type;
	private String userId;
	private LoadingDialog  loadingDialog; 
	private String historyId;

	private void initTitleBar() 
	{// 初始化标题栏
		addButton.setVisibility(View.GONE);
		// Back clicks are handled in onClick through the R.id.app_back case.
		setClickListeners(backButton);
		// 设置标题
		titleText.setText(R.string.title_cash_message);
	}
	private ImageView addButton;
	private Button backButton;
	private TextView titleText;
	
	
	private ListView listView;
	private void bindViews() 
	{
		addButton = (ImageView) findViewById(R.id.app_add);
		backButton = (Button) findViewById(R.id.app_back);
		titleText = (TextView) findViewById(R.id.app_center);
		emptyText = (TextView) findViewById(R.id.tixianText);
		listView =(ListView) findViewById(R.id.staging_listView);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("正在加载");

	}

	/**
	 * 发送请求
	 */
	private void loadBillDetail() 
	{
		Map<String,String> dailyAmountMap = new HashMap<String, String>();
		// Only a null historyId counts as "no history bill". Any non-null value, even an empty
		// one, takes the history endpoint.
		if(historyId == null){
			dailyAmountMap.put("loandetailid", loanDetailId);
			dailyAmountMap.put("payday", payDay);
			dailyAmountMap.put("type", type);
			dailyAmountMap.put("userid", userId);
			// Both branches use BILL_DETAIL, so one branch in onDataLoaded handles either reply.
			request(RequestCodes.BILL_DETAIL, "https://www.service.example/apiv2/bill/getbilldetail", postMethod, dailyAmountMap);
		}else{
			dailyAmountMap.put("historyid", historyId);
			dailyAmountMap.put("userid", userId);
			request(RequestCodes.BILL_DETAIL, "https://www.service.example/apiv2/bill/gethistorybilldetail", postMethod, dailyAmountMap);
		}
		
		
		// The dialog is shown after the request goes out, and each of the two reply callbacks
		// dismisses it.
		loadingDialog.show();
	}
	
	@Override
	public void onNetworkError() {
		// The guard skips dismiss when the dialog was never created or is already closed.
		if (loadingDialog!=null&&loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
	}
	
	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {

		loadingDialog.dismiss();
		String json = bundle.getString("json");
		if (RequestCodes.BILL_DETAIL == requestCode) {
			// Every reply replaces the adapter, so the list shows only this reply's rows. A size
			// of 0 switches on the empty text and any other size hides it.
			ArrayList listArray = ResponseParser.parseDailyAmounts(json);
			if (listArray.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
			}else{
				emptyText.setVisibility(View.GONE);
			}
			WithdrawAdapter2 listAdapter = new WithdrawAdapter2(this, listArray);
			listView.setAdapter(listAdapter);
			
		} 
	}

	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.app_back:
			// Closing goes through AppManager rather than a plain finish().
			AppManager.getInstance().finishActivity(this);
			break;

		default:
			break;
		}
	}
	
	
    @Override  
    public void onPause() {  
        super.onPause();  
        //友盟统计
        MobclickAgent.onPause(this);
    }  
   
    /**函数功能:友盟统计
     */
    @Override  
    public void onResume() {  
       //友盟统计
        MobclickAgent.onResume(this);
        // The MobclickAgent onResume/onPause pair marks the span this page is in the foreground
        // for analytics.
        super.onResume();  
    } 
}

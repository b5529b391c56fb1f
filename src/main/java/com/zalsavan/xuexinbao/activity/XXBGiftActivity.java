/*
 * Shows the user's red envelopes in one list with three tabs: unused, used and expired. Each tab
 * tap restyles the three tab texts and underlines, then loadRedEnvelopes posts the user id and a
 * type string under a request code picked from that type. On create, the unused tab is loaded when
 * the network is up. Every reply reaches onDataLoaded, which ignores the request code, replaces
 * the adapter's items and shows the empty hint when the list is empty. The loading dialog is shown
 * after each request and dismissed by either callback.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.RedEnvelopeAdapter;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Function:红包页面
 */
public class XXBGiftActivity extends XXBBaseActivity{
	private XXBGiftActivity self = this;
	private LoadingDialog loadingDialog;
	private Button backButton;
	private ImageView addButton;
	private TextView titleView, infoView;
	private TextView notUseTab, useOverTab, overTimeTab; //带查询的文本
	private RelativeLayout notUseLayout, useOverLayout, overTimeLayout; //界面
	private ImageView notUseLine, useOverLine, overTimeLine; //下划线
	private ListView listView;
	/**
	 * Starts as an empty list handed to the adapter, then is replaced by each parsed reply whose
	 * items are copied into the adapter.
	 */
	private ArrayList redEnvelopes;
	private RedEnvelopeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_bao);

		// findViews must run first because setupView uses every view and the list it sets up.
		findViews();
		setupView();
	}

	/**
	 * 查找界面控件：
	 * 列表
	 * 加载器
	 * 标题
	 */
	private void findViews() {
		// Created here so the adapter gets a non-null list even when no request is sent.
		redEnvelopes = new ArrayList();
		
		listView = (ListView) findViewById(R.id.redBao_listview);
		//加载器
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("正在加载");
		//文本
		infoView = (TextView) findViewById(R.id.info);
		infoView.setText(R.string.title_gifts_not);
		//图片
		backButton = (Button)findViewById(R.id.app_back);
		addButton = (ImageView)findViewById(R.id.app_add);
		//标题
		titleView = (TextView) findViewById(R.id.app_center);
		//界面
		notUseLayout = (RelativeLayout)findViewById(R.id.notuse_rl);
		useOverLayout = (RelativeLayout)findViewById(R.id.haveuse_rl);
		overTimeLayout = (RelativeLayout)findViewById(R.id.overtime_rl);
		//带查询的文本
		notUseTab = (TextView)findViewById(R.id.notUse);
		useOverTab = (TextView)findViewById(R.id.useOver);
		overTimeTab = (TextView)findViewById(R.id.overTime);
		//下划线
		notUseLine = (ImageView)findViewById(R.id.notUse_xian);
		useOverLine = (ImageView)findViewById(R.id.useOver_xian);
		overTimeLine = (ImageView)findViewById(R.id.overTime_xian);
	}

	private void setupView() {
		//无添加图片
		addButton.setVisibility(View.GONE);
		
		//抬头界面文本
		titleView.setText("红包");
		//设置点击监听 
		setClickListeners(backButton);
		// Only the back button and the three tabs get listeners; onClick dispatches on their ids.
		setClickListeners(useOverTab,notUseTab,overTimeTab);
		//加载网络数据
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadRedEnvelopes("0"); //未使用的红包
		} else {
			ToastUtils.showToastRes(this, R.string.prompt_no_network);
		}
		//红包适配器
		adapter = new RedEnvelopeAdapter(this, redEnvelopes);
		listView.setAdapter(adapter);
	}

	/**
	 * 网络错误时关闭加载框并提示
	 */
	@Override
	public void onNetworkError() {
		if (loadingDialog != null){
			if (loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		}
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	/**
	 * 收到红包数据后刷新列表
	 */
	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		// The request code is not checked, so whichever tab's reply arrives last fills the list.
		loadingDialog.dismiss();
		String json = bundle.getString("json");
		redEnvelopes = ResponseParser.parseRedEnvelopes(json);
		// The hint shows only for an empty reply and is hidden again by the next non-empty one.
		if(redEnvelopes.size()==0){
			infoView.setVisibility(View.VISIBLE);
		}else{
			infoView.setVisibility(View.GONE);
		}
		// Clearing before adding keeps the list from mixing items of different tabs.
		adapter.clearItems();
		adapter.addItems(redEnvelopes);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause and resume calls are paired with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.app_back://按钮返回
			// The activity is finished first and the back event recorded afterwards.
			AppManager.getInstance().finishActivity(this);
			recordEvent(self, "100016", "红包界面的返回按钮", 1);
			break;

		case R.id.notUse: 
			//文字颜色
			notUseTab.setTextColor(0xFFFF7F00);
			useOverTab.setTextColor(0xFF202020);
			overTimeTab.setTextColor(0xFF202020);
			//下面横线
			notUseLine.setBackgroundResource(R.drawable.redbao_redxian);
			useOverLine.setBackgroundResource(R.drawable.red_bao_baixian);
			overTimeLine.setBackgroundResource(R.drawable.red_bao_baixian);
			//获取数据
			loadRedEnvelopes("0");
			//记录
			recordEvent(self, "200004", "红包界面：未使用", 1);
			break;
		case R.id.useOver: 
			//文字颜色
			notUseTab.setTextColor(0xFF202020);
			useOverTab.setTextColor(0xFFFF7F00);
			overTimeTab.setTextColor(0xFF202020);
			//下面横线
			notUseLine.setBackgroundResource(R.drawable.red_bao_baixian);
			useOverLine.setBackgroundResource(R.drawable.redbao_redxian);
			overTimeLine.setBackgroundResource(R.drawable.red_bao_baixian);
			//获取数据
			loadRedEnvelopes("1");
			recordEvent(self, "200005", "红包界面：已使用", 1);
			break;
		case R.id.overTime:
			//文字颜色
			notUseTab.setTextColor(0xFF202020);
			useOverTab.setTextColor(0xFF202020);
			overTimeTab.setTextColor(0xFFFF7F00);
			//下面横线
			notUseLine.setBackgroundResource(R.drawable.red_bao_baixian);
			useOverLine.setBackgroundResource(R.drawable.red_bao_baixian);
			overTimeLine.setBackgroundResource(R.drawable.redbao_redxian);
			//获取数据
			loadRedEnvelopes("2");
			recordEvent(self, "200006", "红包界面：已过期", 1);
			break;
			
		default:
		}
	}

	/**
	 * 按类型加载红包列表
	 *
	 * @param type 0 未使用，1 已使用，2 已过期
	 */
	private void loadRedEnvelopes(String type) {
		
		String userId = PrefsUtils.getUserId(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userId);
		params.put("type", type);
		
		//按类型选择请求码
		int requestCode;
		
		// Maps the type string to a request code, e.g. "1" gives RED_ENVELOPE_USED; any other
		// value falls back to code 3.
		if("0".equals(type)){
			requestCode = RequestCodes.RED_ENVELOPE_UNUSED;
		}else if("1".equals(type)){
			requestCode = RequestCodes.RED_ENVELOPE_USED;
		}else if("2".equals(type)){
			requestCode = RequestCodes.RED_ENVELOPE_EXPIRED;
		}else requestCode = 3;
		
		
		// All three tabs use the same endpoint; only the type parameter and the request code
		// differ.
		request(requestCode, "https://www.app-server.example/apiv2/redenvelope/showredenvelope", postMethod, params);
		// Shown after each request; onDataLoaded or onNetworkError dismisses it.
		loadingDialog.show();
	}
}

/*
 * Lets the user pick a usable red envelope for a payment to a merchant. onCreate reads the
 * merchant id, the amount and any already chosen envelope id, then setupViews posts the
 * usable-envelope request. onDataLoaded builds a CanUseRedBagAdapter and, if an id was passed,
 * marks the matching rows in the adapter's static checked-state map. The choice goes back to the
 * caller through the static XXBAffirmPayInfo.redPacket. Back stores the adapter's selected item
 * there, while "不使用" unchecks every row and stores null. Both exits need a network connection, and
 * without one the page stays open with a toast.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.CanUseRedBagAdapter;
import com.zalsavan.xuexinbao.bean.CouponItem;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @包名: com.zalsavan.xuexinbao.activity
 * @文件名:XXBChooseGiftsActivity.java
 * @类名: XXBChooseGiftsActivity
 * @描述: 选择赠品Activity
 */
public class XXBChooseGiftsActivity extends XXBBaseActivity 
{
	
	XXBChooseGiftsActivity self = this;
	/**
	 * Null until the reply is parsed; afterwards it is whatever parseCouponList returned.
	 */
	ArrayList<CouponItem>  envelopes;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redbao_list);  // 设置布局显示
        
    	Intent afterIntent = getIntent();
		merchantId = afterIntent.getStringExtra("merchantid");
		money = afterIntent.getStringExtra("money");
		// Without a "RedId" extra, redId keeps its null default and no row is pre-checked.
		if(afterIntent.getStringExtra("RedId")!=null)
		{
			redId = afterIntent.getStringExtra("RedId");
		}
		findViews();
		setupViews();
    } 
    
    private String merchantId;
    private TextView titleText;
    private Button backButton;
    
    private String money;
    private ImageView addButton;
	private ListView listView;
	private Button finishButton;
	private TextView emptyText;
	private LoadingDialog loadingDialog;
	private void setupViews() 
	{
		titleText.setText(R.string.title_gifts_usable);
		setClickListeners(backButton,finishButton);
		addButton.setVisibility(View.GONE);
		
		loadEnvelopes();
	}

	String extraText;
	
	private  void loadEnvelopes()
	{
		Map<String, String> envelopeMap = new HashMap<String, String>();
		String userId = PrefsUtils.getUserId(this);
		envelopeMap.put("merchantid", merchantId);
		envelopeMap.put("money", money);
		envelopeMap.put("userid", userId);
	    
		request(RequestCodes.USABLE_RED_ENVELOPE, "https://www.service.example/apiv2/merchant/getusableredenvelope",postMethod, envelopeMap);
		loadingDialog.show();
	}
	
	private void findViews() 
	{
		titleText = (TextView) findViewById(R.id.app_center);
		addButton = (ImageView) findViewById(R.id.app_add);
		backButton = (Button) findViewById(R.id.app_back);
		listView = (ListView)findViewById(R.id.listview_hongbao);
		finishButton = (Button)findViewById(R.id.finishbutton);
		// The finish button is relabelled as the "don't use" action.
		finishButton.setText("不使用");
		emptyText = (TextView) findViewById(R.id.xxb_showInfo);
		emptyText.setVisibility(View.GONE);
		finishButton.setVisibility(View.VISIBLE);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("正在加载");
		
		listView.setOnItemClickListener(new ChooseGiftsItemClickListener(self));
	}
	
	final void  refreshList(){
		// the adapter only exists once the list has answered
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
	 /**
	  * Only the "不使用" path changes this, setting it back to false.
	  */
	 boolean selectionDirty = false;//是否有选中的项被取消选中
	/**
	 * Goes up once for each row pre-checked in onDataLoaded and down once for each row unchecked
	 * by "不使用".
	 */
	int selectedCount;
	@Override
	public void onNetworkError() {
		if (loadingDialog!=null&&loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
	}
	private String redId	= null;
	CanUseRedBagAdapter adapter;
	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {

		loadingDialog.dismiss();
		String json = bundle.getString("json");
		// The raw reply is printed to standard output.
		System.out.println(json);
		envelopes=ResponseParser.parseCouponList(json);
		// A null or empty list shows the empty text. The adapter is still created either way.
		if(envelopes == null || envelopes.size()==0){
			emptyText.setVisibility(View.VISIBLE);
			
		}else{
			emptyText.setVisibility(View.GONE);
		}
		
		 adapter = new CanUseRedBagAdapter(this, envelopes,redId);
		listView.setAdapter(adapter);
		
		// != compares string references, not contents, so the test is false only for the exact
		// same empty-string object.
		if((redId != null)&&(redId!="")){
			// Every row whose id matches gets checked, so two rows sharing the id would both be
			// checked and selectedCount would reach 2.
			for (int i = 0 ; i<envelopes.size(); i++) {
				if(redId.equals(((CouponItem)envelopes.get(i)).getId())){
					// The static map is keyed by row position, not by envelope id.
					CanUseRedBagAdapter.getCheckedStates().put(i, true);
					selectedCount ++;
					refreshList();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.finishbutton://不使用
			if(NetworkUtils.isNetworkAvailable(this))
			{
				if(envelopes!=null&&envelopes.size()!=0){
					for (int i = 0; i < envelopes.size(); i++) {//处理临时选择过的红包
						// Each checked row is unchecked and lowers selectedCount. For example,
						// with one checked row out of three, selectedCount goes from 1 to 0.
						if(CanUseRedBagAdapter.getCheckedStates().get(i)){
							
							CanUseRedBagAdapter.getCheckedStates().put(i, false);
							selectedCount--;
						}
					}
				}
				
				CanUseRedBagAdapter.clearSelectedBean();
					// null here tells the payment page that no envelope is used.
					XXBAffirmPayInfo.redPacket = null;
					refreshList();
					selectionDirty=false;
					activityStack.finishActivity(self);
				}else {
					ToastUtils.showToastRes(XXBChooseGiftsActivity.this, R.string.prompt_no_network);
				}
			
			 // The event is logged even when the network check failed and the page stayed open.
			 recordEvent(self, "200001", "红包界面点击不使用按钮", 1);

			break;
		case R.id.app_back:		//缺省按返回处理
			if(NetworkUtils.isNetworkAvailable(this))
			{
				// Whatever the adapter currently holds as selected is handed back, which may be
				// nothing.
				XXBAffirmPayInfo.redPacket = CanUseRedBagAdapter.getSelectedBean();
				activityStack.finishActivity(self);
			}else {
				ToastUtils.showToastRes(XXBChooseGiftsActivity.this, R.string.prompt_no_network);
			}
			recordEvent(self, "100016", "红包界面返回按钮", 1);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This behaves like the title-bar back button but records no analytics event. Returning
		// true stops the default back action.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//缺省按返回处理
			if(NetworkUtils.isNetworkAvailable(this))
			{
				XXBAffirmPayInfo.redPacket = CanUseRedBagAdapter.getSelectedBean();
				activityStack.finishActivity(self);
			}else {
				ToastUtils.showToastRes(XXBChooseGiftsActivity.this, R.string.prompt_no_network);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
        super.onResume();  
       //友盟统计
        MobclickAgent.onResume(this);
    } 
}

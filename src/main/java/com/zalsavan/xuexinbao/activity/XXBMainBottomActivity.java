/*
 * Hosts three child activities (home, bill, personal) in a TabHost and drives them from a custom
 * bottom bar of three clickable layouts. A click goes through onClick, which restyles the bar with
 * selectTab, switches the content by tag and records the 1-based index in selectedTab. That index
 * is saved with the instance state and read back in onCreate and onRestoreInstanceState to restyle
 * the bar. initViews must run before selectTab, because selectTab writes to the view arrays that
 * initViews fills.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.myinfo.XXBInfoContentActivity;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

public class XXBMainBottomActivity extends TabActivity implements View.OnClickListener {
    public static boolean sInitialized = false;
	public TabHost tabHost;		
	public View redDot;
	int tabBarHeight;
	private ImageView homeTabIcon;
	
	/**
	 * These three arrays and the four id arrays below are parallel, all in home, bill, personal
	 * order, so index i is one tab throughout; adding a tab means growing every array together.
	 */
	private RelativeLayout[] tabLayouts = new RelativeLayout[3];
	private ImageView[] tabIcons = new ImageView[3];
	private TextView[] tabTitles = new TextView[3];
	
	private int[] tabLayoutIds = {R.id.tab_xuexinbao_rl,R.id.tab_bill_rl,R.id.tab_personal_rl};
	private int[] tabIconIds = {R.id.tab_xuexinbao,R.id.tab_bill,R.id.tab_personal};
	private int[] tabNormalIcons = {R.drawable.tab_home,R.drawable.tab_bill,R.drawable.tab_personal};
	private int[] tabTextIds = {R.id.tab_xuexinbao_tv,R.id.tab_bill_tv,R.id.tab_personal_tv};
	
	private boolean pendingTabSwitch = false;
	
	private boolean tabsReady = false;
	/**
	 * 1-based tab index (1 home, 2 bill, 3 personal), unlike the 0-based array indices; it is the
	 * value saved under "selectedTag".
	 */
	private int selectedTab = 1;
	

	/**
	 * 初始化相关控件
	 */
	private void initViews(){
		redDot = findViewById(R.id.min_red_dot);
		// The dot shows only when the stored level parses to zero or less and is hidden when it is
		// above zero. A null level leaves the dot as the layout set it, and a non-numeric level
		// makes parseInt throw.
		String creditLevel = PrefsUtils.getCreditLevel(this);
		if(creditLevel != null){
			if(Integer.parseInt(creditLevel) > 0){//认证
				redDot.setVisibility(View.GONE);
			}else{//未认证
				redDot.setVisibility(View.VISIBLE);
			}
		}
		
		homeTabIcon = (ImageView) findViewById(R.id.tab_xuexinbao);
		
		for(int i=0;i<tabLayouts.length;i++){
			tabLayouts[i] = (RelativeLayout) findViewById(tabLayoutIds[i]);
			tabLayouts[i].setOnClickListener(this);
		}
		
		for(int i=0;i<tabIcons.length;i++){
			tabIcons[i] = (ImageView) findViewById(tabIconIds[i]);
		}
		
		for(int i=0;i<tabTitles.length;i++){
			tabTitles[i] = (TextView) findViewById(tabTextIds[i]);
		}
		
	}

    /**
     * 初始化选项卡
     */
    private void initTabs() {
        tabHost = getTabHost();
        // Tags given here are the keys that onClick and onResume pass to setCurrentTabByTag, so
        // they must stay identical.
        TabHost.TabSpec xuexinbao = tabHost.newTabSpec("LearnTrustJewel").setIndicator("LearnTrustJewel").setContent(new Intent(this, XXBMainActivity.class));
        tabHost.addTab(xuexinbao);
        TabHost.TabSpec bill = tabHost.newTabSpec("Bill").setIndicator("Bill").setContent(new Intent(this, XXBBillActivity.class));
        tabHost.addTab(bill);
        TabHost.TabSpec personal = tabHost.newTabSpec("Personal").setIndicator("Personal").setContent(new Intent(this, XXBInfoContentActivity.class));
        tabHost.addTab(personal);
        tabHost.setCurrentTabByTag("LearnTrustJewel");
        this.selectedTab = 1;
    }
	
	
    /**
     * Tab i (0-based) is highlighted when i + 1 equals the argument. For selectTab(2), index 1
     * gets tab_bill_down and teal text, while indices 0 and 2 get their normal icons and grey
     * 0xff8b8b8b text. Values outside 1 to 3 change nothing.
     */
    public void selectTab(int selected) {
		switch (selected) {
		case 1:
			for (int i = 0; i < tabLayouts.length; i++) {
				if (i + 1 == 1) {
					tabIcons[i].setBackgroundResource(R.drawable.tab_home_down);
					tabTitles[i].setTextColor(Color.parseColor("#00c0a7"));
				}else {
					tabIcons[i].setBackgroundResource(tabNormalIcons[i]);
					tabTitles[i].setTextColor(0xff8b8b8b);
				}
			}
			break;
		case 2:
			for (int i = 0; i < tabLayouts.length; i++) {
				if (i + 1 == 2) {
					tabIcons[i].setBackgroundResource(R.drawable.tab_bill_down);
					tabTitles[i].setTextColor(Color.parseColor("#00c0a7"));
				}else {
					tabIcons[i].setBackgroundResource(tabNormalIcons[i]);
					tabTitles[i].setTextColor(0xff8b8b8b);
				}
			}
			break;
		case 3:
			for (int i = 0; i < tabLayouts.length; i++) {
				if (i + 1 == 3) {
					tabIcons[i].setBackgroundResource(R.drawable.tab_presonal_down);
					tabTitles[i].setTextColor(Color.parseColor("#00c0a7"));
				}else {
					tabIcons[i].setBackgroundResource(tabNormalIcons[i]);
					tabTitles[i].setTextColor(0xff8b8b8b);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_xuexinbao_rl:		
			// Each case updates the bar styling, the visible content and selectedTab together, so
			// a later save restores the same tab.
			selectTab(1);
			tabHost.setCurrentTabByTag("LearnTrustJewel");
			this.selectedTab = 1;
			break;
		case R.id.tab_bill_rl:
			selectTab(2);
			tabHost.setCurrentTabByTag("Bill");
			this.selectedTab = 2;
			break;
		case R.id.tab_personal_rl:
			selectTab(3);
			tabHost.setCurrentTabByTag("Personal");
			this.selectedTab = 3;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_tabhost);
		// Paired with unregister in onDestroy.
		AppManager.getInstance().register(this);
		// initViews must come first: it fills tabIcons and tabTitles, which selectTab dereferences
		// when a saved state is restored just below.
		initViews();
		initTabs();
		if (savedInstanceState != null) {
			int selectedTag = savedInstanceState.getInt("selectedTag");
			// Range check: getInt returns 0 for a missing key, and selectTab would ignore 0
			// anyway.
			if (selectedTag == 1 || selectedTag == 2 || selectedTag == 3) {
                selectTab(selectedTag);
			}
		}
		boolean isRegis = getIntent().getBooleanExtra("isRegis", false);
		if(isRegis){
			// Shown only when the launching intent sets "isRegis" to true, which prompts the user
			// to complete identity verification.
			DialogHelper.showCancelConfirm(this, "您还没有认证身份哦", "亲,认证成为信用用户才可以使用提现，白条等功能，赶快认证吧!", new MainBottomAttestationClickListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int selectedTag = savedInstanceState.getInt("selectedTag");
		if (selectedTag == 1 || selectedTag == 2 || selectedTag == 3) {
            selectTab(selectedTag);
		}
	}

	@Override
	protected void onResume() {
		// Paired with MobclickAgent.onPause in onPause so the analytics SDK can track the
		// activity's visible time.
		MobclickAgent.onResume(this);
        super.onResume();
        // The extra is read from the launching intent on every resume, so a tag_login of 1 or 2
        // forces the personal or home tab again each time the activity returns to the foreground.
        // selectedTab is not changed here.
        int tag = getIntent().getIntExtra("tag_login", 0);
        switch (tag) {
            case 1:
            	selectTab(3);
            	tabHost.setCurrentTabByTag("Personal");
                break;
            case 2:
            	selectTab(1);
            	tabHost.setCurrentTabByTag("LearnTrustJewel");
                break;
            default:
                break;
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selectedTag", this.selectedTab);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Read here rather than in onCreate because a view's height is 0 until layout has run, and
		// layout has finished by the time the window gains focus.
		tabBarHeight = homeTabIcon.getHeight();
	}
	
}

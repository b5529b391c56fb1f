/*
 * Runs the introductory guide: four full-screen image pages in a ViewPager with a row of indicator
 * dots. The last page shows a button and also accepts a right-to-left fling to open the login
 * screen. onPageSelected stores currentPage, which dispatchTouchEvent reads to feed touches to the
 * gesture detector only on the last page. onDataLoaded handles a mobile-status reply under request
 * code 160 and sends the user to code verification, a lock message, the gesture-unlock screen or a
 * device-change dialog.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.login.XXBLoginActivity;
import com.zalsavan.xuexinbao.adapter.GuidePagerAdapter;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.LoginInfo;
import com.zalsavan.xuexinbao.utils.AppUtils;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Function:引导页面
 *
 */
public class XXBGuidesActivity extends XXBBaseActivity implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener, View.OnClickListener{
	XXBGuidesActivity self = this; //自己
	public ViewPager viewPager; //动态视图
	public List pages; //视图列表
	private LayoutInflater inflater; //xml转换为view
	private GuidePagerAdapter pagerAdapter; //视图适配器
	private LinearLayout dotContainer; //dot容器
	private ImageView[] dots;
	/**
	 * 登录用户名
	 */
	String userName;
	
	private LoadingDialog loadingDialog;
	 //手势
	private GestureDetector gestureDetector;
	/**
	 * Written by onPageSelected and read by dispatchTouchEvent.
	 */
	private int currentPage = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.guide_activity);

		// initPages builds the adapter and pager that initViewPager wires up, and the detector is
		// created last, before any touch arrives.
		initPages();
		initViewPager();
		gestureDetector = new GestureDetector(self, self);
	
	}
	
	/**
	 * 初始化页面视图
	 */
	private void initPages() {
		loadingDialog = new LoadingDialog(self);
		loadingDialog.setMessage("正在加载");
		
		//xml转化视图--inflater
		inflater = LayoutInflater.from(self);
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		//view容器
		dotContainer = (LinearLayout) findViewById(R.id.guide_dot_image_ll);
		
		pagerAdapter = new GuidePagerAdapter(self);

		pages = new ArrayList();

		//创建四个独立的界面
		for (int i = 0; i < 4; i++) {
			View page = inflater.inflate(R.layout.guide_pager_item_view, null);
			//view中的文件
			ImageView imageView = (ImageView) page.findViewById(R.id.guide_pager_item_imageview);
			Button button = (Button) page.findViewById(R.id.guide_pager_item_button);
			if(i==0){
			imageView.setBackgroundResource(R.drawable.guid_6_01);
			}
			if(i==1){
			imageView.setBackgroundResource(R.drawable.guid_6_02);
			}
			if(i==2){
			imageView.setBackgroundResource(R.drawable.guid_6_03);
			}
			if(i==3){
				imageView.setBackgroundResource(R.drawable.guid_6_04);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new GuidesLoginClickListener(XXBGuidesActivity.this));
			}
			pages.add(page);
		}		
		//设置点的布局--根据照片数目
		if (pages.size() < 2) {
			dotContainer.setVisibility(View.GONE);
		} else {
			dots = new ImageView[pages.size()];

			for (int i = 0; i < pages.size(); i++) {
				//添加imageview
				dots[i] = new ImageView(self);
				if (i == 0) {
					dots[i].setImageResource(R.drawable.dot_image_selected); //第一项为选中状态
				} else {
					dots[i].setImageResource(R.drawable.dot_image_normal);
				}
				//设置大小
				int size = getResources().getDimensionPixelSize(
						R.dimen.dimen_7);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						size, size);
				layoutParams.setMargins(
						getResources().getDimensionPixelSize(R.dimen.dimen_5),
						0, 0, 0);
				dotContainer.addView(dots[i], layoutParams);
			}
		}
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		viewPager.setAdapter(pagerAdapter); //设置adapter
		viewPager.setOnPageChangeListener(self); //设置监听
		// Starting at page 0 matches the first dot being drawn as selected.
		viewPager.setCurrentItem(0); //设置当前视角
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onPageSelected(int position) {
		currentPage = position; //记录当前页
		// For position 2 the loop marks dots[2] selected and resets dots 0, 1 and 3 to normal.
		for (int i = 0; i < pages.size(); i++) { //所有小点
			dots[position].setImageResource(R.drawable.dot_image_selected); //选中项
			if (position != i) {
				dots[i].setImageResource(R.drawable.dot_image_normal); //其他
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// Positive when the finger moves right to left. With a screen width of 1080 the swipe must
		// exceed 360 pixels and the horizontal speed 540 pixels per second, both by integer
		// division.
		float distance = e1.getX() - e2.getX();  //最后一页手势操作
		if (distance > (AppUtils.getScreenWidth(self) / 3) && Math.abs(velocityX) > (AppUtils.getScreenWidth(self) / 2)) {
			//启动登录界面，结束当前Activity
			startActivity(new Intent(self, XXBLoginActivity.class));
			activityStack.finishActivity(self);
		}
		// Returning false leaves the event unconsumed by the detector.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	//最后一页时把触摸事件交给手势识别
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The last page is index 3, so earlier pages never reach the detector.
		if(currentPage == (pages.size() - 1)) { //当前为最后一页
			gestureDetector.onTouchEvent(ev);
		}
		// Every event still goes to the normal dispatch, so the pager keeps scrolling on all
		// pages.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes through the activity stack and then lets the default back handling run as
			// well.
			activityStack.finishActivity(self);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNetworkError() {
		if (loadingDialog != null){
			if (loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		}
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		loadingDialog.dismiss();
		String json = bundle.getString("json");
		
		// Only request code 160 is handled; other codes just dismiss the dialog.
		if( 160 == requestCode) {
			LoginInfo loginInfo = ResponseParser.parseMobileStatus(json);
			
			if (loadingDialog != null){
				if (loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
			try {
				// A second, raw read of the reply. Any JSON error, including a missing data
				// object, is swallowed so the LoginInfo branches below still run.
				JSONObject jsonObject = new JSONObject(json);
				String  errno=jsonObject.getString("errno");
				JSONObject data = jsonObject.getJSONObject("data");
				if(errno.equals("40017")){
					String tel = data.getString("tel");
					DialogHelper.showCancelConfirm(self, "提示", "您的账号已被封号,请尽快联系客服", new GuidesDialClickListener(this,tel));
				}
			} catch (Exception e) {
			}


			// Register state "0" goes to code verification; otherwise a lock status of "1" shows a
			// message, a matching device id opens gesture unlock, and any other device shows the
			// reset prompt.
			if (loginInfo != null) {
				if (loginInfo.getRegisterState().equals("0")) {
					Intent intent = new Intent(self, XXBAuthCodeActivity.class);
					loadingDialog.setMessage("正在加载...");
					PrefsUtils.savePhoneNumber(getApplicationContext(), userName); //保存用户名
					startActivity(intent);
				} else {
					if (loginInfo.getLockStatus().equals("1")) { //is_lock
						DialogHelper.showMessage(self, "您的账号已被封号,禁止登录");
					} else {
						String mobileid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
						// Compares the stored mobile id with this device's ANDROID_ID, the same
						// value the payment-password upload sends.
						if (loginInfo.getMobileId().equals(mobileid)) {
							Intent intent = new Intent(self, XXBUnlockGesturePasswordActivity.class);
							PrefsUtils.savePhoneNumber(getApplicationContext(), userName); //保存用户名
							intent.putExtra("changeUser", true);
							startActivity(intent);
							// Only this branch finishes the guide activity after starting the next
							// screen.
							AppManager.getInstance().finishActivity(this);
						} else {
							DialogHelper.showCancelConfirm(self,
									"您已更换设备", "为了您的账户安全，请重新设置密码",
									new GuidesAuthCodeClickListener(
											XXBGuidesActivity.this));
						}
					}
				}

			} 
		}
	}
}

/*
 * Shows an account-records menu that sends the user to the consumption, withdrawal or staging
 * record screens. onCreate loads the layout, lets xUtils fill the annotated view fields, wires the
 * click handlers, and then reads the audit status and credit level from the launching intent. The
 * consumption entry always opens. The withdrawal and staging entries open only when both extras
 * arrived non-empty, and they pass those values on. Each navigation also logs an event through
 * recordEvent. The data and network callbacks are empty because this screen sends no requests.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.activity.XXBCashRecordActivity;
import com.zalsavan.xuexinbao.activity.XXBConsumRecordActivity;
import com.zalsavan.xuexinbao.activity.XXBStagingRecodActivity;
import com.zalsavan.xuexinbao.utils.ToastUtils;

/**
 * 记录界面
 */
public class XXBInfoLogActivity extends XXBBaseActivity{

	private XXBInfoLogActivity activity = this;
	
	/**
	 * The annotated fields stay null until ViewUtils.inject runs in onCreate, so nothing may touch
	 * them before that call.
	 */
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton;
	// 消费记录
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_log_tv_shopping)
	private TextView shoppingView;
	// 提现记录
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_log_tv_lift)
	private TextView liftView;
	// 白条记录
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_log_tv_bar)
	private TextView barView;
	
	private String creditLevel;
	private String auditStatus;
	/**
	 * Starts true, but readIntent always overwrites it, so the true default only matters before
	 * onCreate finishes.
	 */
	private boolean hasData = true;
	
	
	/**
	 * 初始化控件
	 */
	private void bindListeners() {
		// This activity is the listener for every view, and onClick tells them apart by view id.
		backButton.setOnClickListener(this);// 后退
		
		titleView.setText("账户记录");// 标题
		
		shoppingView.setOnClickListener(this);// 点击查看消费记录
		liftView.setOnClickListener(this);// 点击查看提现记录
		barView.setOnClickListener(this);// 点击查看白条记录
	}
	
	// 得到数据后返馈
	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		
	}
	
	// 网络错误后返馈
	@Override
	public void onNetworkError() {
		
	}
	
	/**
	 * 得到参数
	 */
	private void readIntent(){
		Intent data = getIntent();
		auditStatus = data.getStringExtra("auditstatus");
		creditLevel = data.getStringExtra("creditlevel");
		// Both extras must be non-null and non-empty. For example, auditstatus "" with creditlevel
		// "A" shows the data-lost toast and sets hasData false, so the withdrawal and staging
		// clicks do nothing.
		if(auditStatus != null && auditStatus.length() > 0 && creditLevel != null && (creditLevel.length() > 0)){
			hasData = true;
		}else{
			ToastUtils.showToast(activity, "数据丢失,请重新进入此界面!");
			hasData = false;
		}
	}
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.new_id_bar_bt_back:// 后退事件
				// Closes the screen through the shared activity stack, not by calling finish()
				// directly.
				activityStack.finishActivity(activity);
				break;
			case R.id.new_log_tv_shopping:// 点击查看消费记录
				// This entry passes no extras, so it is not gated by hasData.
				Intent intent = new Intent(this,XXBConsumRecordActivity.class);
				startActivity(intent);
				this.recordEvent(activity, "100062", "点击消费记录", 1);
				break;
			case R.id.new_log_tv_lift:// 点击查看提现记录
				if(hasData){
					Intent cashIntent = new Intent(this,XXBCashRecordActivity.class);
					// The credit level arrives under the key "creditlevel" and is passed on under
					// the key "ratingNum".
					cashIntent.putExtra("ratingNum", creditLevel);
					cashIntent.putExtra("auditstatus", auditStatus);
					startActivity(cashIntent);
					this.recordEvent(activity, "100064", "点击我的提现记录", 1);
				}
				break;
			case R.id.new_log_tv_bar:// 点击查看白条记录
				if(hasData){
					Intent stagingIntent = new Intent(this,XXBStagingRecodActivity.class);
					stagingIntent.putExtra("ratingNum", creditLevel);
					stagingIntent.putExtra("auditstatus", auditStatus);
					startActivity(stagingIntent);
					this.recordEvent(activity, "100063", "点击我的白条记录", 1);
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_info_log);
		// Injection must come before bindListeners, or the listener calls would hit null fields.
		com.lidroid.xutils.ViewUtils.inject(activity);
		bindListeners();
		readIntent();
	}
}

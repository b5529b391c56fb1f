/*
 * Shows a fixed "about" screen whose only actions are going back and opening the protocol page. It
 * sends no requests, so the two data callbacks it overrides do nothing.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;

/**
* @Title: XXBAboutActivity.java
* @Package com.zalsavan.xuexinbao.activity
* @Description: 关于平台页面
*/
public class XXBAboutActivity extends XXBBaseActivity {

	/** 右上角添加按钮 */
	private Button addButton;

	/** 左上角返回按钮 */
	private ImageView backButton;

	/** 标题 */
	private TextView titleText;

	/** 标题栏布局 */
	private RelativeLayout titleLayout;

	private TextView protocolText;

	@Override
	public void onNetworkError() {
	}

	@Override
	public void onDataLoaded(int code, Bundle bundle) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Back closes this screen; the protocol text starts XXBProtocolActivity on top of it, so
		// leaving that page returns here.
		case R.id.app_back:
			finish();
			break;
			
		case R.id.tv_xieyi: // 跳转到协议页面
			Intent intent = new Intent();
			intent.setClass(this, XXBProtocolActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be set before any findViewById below. The add button is looked up inside
		// the title view and hidden, because this screen has no add action.
		setContentView(R.layout.activity_about);
		titleLayout = (RelativeLayout) findViewById(R.id.layouttitle);
		titleText = (TextView) findViewById(R.id.app_center);
		backButton = (ImageView) findViewById(R.id.app_back);
		// Only the back image and the protocol text are routed to onClick; every other view falls
		// to the default branch.
		backButton.setOnClickListener(this);
		addButton = (Button) findViewById(R.id.title).findViewById(R.id.app_add);
		addButton.setVisibility(View.GONE);
		titleText.setText("关于我们");
		protocolText = (TextView) findViewById(R.id.tv_xieyi);
		protocolText.setOnClickListener(this);
	}

}

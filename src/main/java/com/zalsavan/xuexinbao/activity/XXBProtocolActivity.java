/*
 * Shows the user agreement page in a WebView. A loading dialog appears at create time, and page
 * callbacks go to ProtocolWebViewClient, which receives this activity. The back button finishes
 * the screen through AppManager. The class extends Activity directly, so it has no request
 * callbacks.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

public class XXBProtocolActivity extends Activity implements View.OnClickListener {
	WebView webView;
	LoadingDialog progressDialog;
	private Button backButton;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.app_back:
			AppManager.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieyi);
		
		webView = (WebView)this.findViewById(R.id.webView);
		backButton = (Button) this.findViewById(R.id.app_back);
		backButton.setOnClickListener(this);
		// JavaScript must be enabled before loadUrl for pages that rely on scripts to render.
		webView.getSettings().setJavaScriptEnabled(true);
		
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("正在加载");
		// Shown before the page starts loading. This class never dismisses it;
		// ProtocolWebViewClient receives the activity.
		progressDialog.show();
		
		// 设置使网页更加适合所有手机览模式
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 以概览模式加载页面
        webView.getSettings().setLoadWithOverviewMode(true);
        // 页面加载回调
        webView.setWebViewClient(new ProtocolWebViewClient(this));
		webView.loadUrl("http://www.campusloan.example/show/show/useragreement");
	}
}

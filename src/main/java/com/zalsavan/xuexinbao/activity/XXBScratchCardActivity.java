/*
 * Hosts a web page in a ProgressWebView and can share it through the WeChat SDK. onCreate reads
 * the url, title and share extras, shows the share button only for a usable shareUrl, appends the
 * user id to the page address and loads it. Links open inside the same WebView. One specific home
 * page sets shouldExit, so that Back leaves the activity instead of stepping back through history.
 * Sharing first checks WeChat support, then shows the loading dialog and starts
 * ScratchCardImageThread, which reports to ScratchCardShareHandler.
 */
package com.zalsavan.xuexinbao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.ProgressWebView;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

public class XXBScratchCardActivity extends XXBBaseActivity {
	private TextView titleText;
	private Button returnButton;
	private TextView shareButton;
	LoadingDialog progressDialog;
	private ProgressWebView webView;
	XXBScratchCardActivity activity = this;

	private String pageTitle;
	private String pageUrl;
	/**
	 * Set by the WebView client on each navigation. It is true only for the home page address, and
	 * then Back finishes the activity.
	 */
	public boolean shouldExit;
	String shareUrl, shareTitle, sharePic;
	private boolean wxInstalled;
	IWXAPI wxApi;

	/**
	 * Keeps every navigation inside this WebView by loading the URL itself and returning true.
	 */
	class ScratchCardWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			if (url.equals("http://test.api.example/home.html")) {
				shouldExit = true;
			} else {
				shouldExit = false;
			}
			return true;
		}
	}

	/**
	 * Appends the current time in milliseconds to prefix; a null prefix yields the millisecond
	 * count alone.
	 */
	String appendTimestamp(String prefix) {
		if (prefix == null) {
			prefix = String.valueOf(System.currentTimeMillis());
		} else {
			prefix += System.currentTimeMillis();
		}
		return prefix;
	}

	/**
	 * Requires both an installed WeChat app and API support. Otherwise it toasts
	 * not_install_weixin and returns false; the result is also kept in wxInstalled.
	 */
	private boolean checkWeChat(IWXAPI api) {
		wxInstalled = (api.isWXAppInstalled() && api.isWXAppSupportAPI());

		if (!wxInstalled) {
			ToastUtils.showToastRes(this, R.string.not_install_weixin);
		}

		return wxInstalled;
	}

	/**
	 * Replaces wxApi with a new instance and registers it. It is called at the end of onCreate, so
	 * this instance is the one onDestroy unregisters.
	 */
	private void registerWeChat() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {

		// Falls back to 活动 when the title extra is absent or empty.
		if (pageTitle == null || pageTitle == "" || pageTitle == "null"
				|| pageTitle.length() == 0) {
			titleText.setText("活动");
		} else {
			titleText.setText(pageTitle);
		}
		returnButton.setOnClickListener(this);

		webView = (ProgressWebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		// 设置javascript可用
		settings.setJavaScriptEnabled(true);
		// 设置访问文件可用,加载html页面的时候，是否允许访问文件系统。
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		// 缓存模式
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new ScratchCardWebViewClient());

	}

	private void shareContent() {

		// The WeChat check runs first and toasts on failure. The image thread then reports back
		// through a handler tied to this activity.
		if (checkWeChat(this.wxApi) && (shareUrl != null || shareUrl != ""
				|| shareUrl != "null")) {
			progressDialog.setMessage("正在加载分享信息");
			progressDialog.show();

			ScratchCardShareHandler handler = new ScratchCardShareHandler(this);
			new ScratchCardImageThread(activity ,handler).start();
		}
		
	}

	@Override
	public void onNetworkError() {
		ToastUtils.showToastRes(activity, R.string.prompt_no_network);
		// Also dismisses the loading dialog shown while share info is fetched.
		progressDialog.dismiss();
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle resultData) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnapp:
			AppManager.getInstance().finishActivity(activity);
			break;
		case R.id.app_baocun:
			shareContent();
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zhi_fu);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		titleText = (TextView) findViewById(R.id.app_center);

		shareButton = (TextView) findViewById(R.id.app_baocun);
		shareButton.setOnClickListener(this);
		shareButton.setText("分享");

		returnButton = (Button) findViewById(R.id.returnapp);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("正在加载");

		Intent intent = getIntent();
		pageUrl = intent.getStringExtra("url");
		pageTitle = intent.getStringExtra("title");

		shareUrl = intent.getStringExtra("shareUrl");
		sharePic = intent.getStringExtra("sharePic");
		shareTitle = intent.getStringExtra("shareTitle");

		// The share button is visible only when shareUrl is non-empty and its trimmed value is not
		// the text null.
		if (shareUrl != null && shareUrl.length() > 0) {
			shareUrl = shareUrl.trim();
			if (!shareUrl.equals("null")) {
				shareButton.setVisibility(View.VISIBLE);
			} else {
				shareButton.setVisibility(View.GONE);
			}
		} else {
			shareButton.setVisibility(View.GONE);
		}
		String userId = PrefsUtils.getUserId(getApplicationContext());
		initWebView();
		if (pageUrl != null && pageUrl != "" && pageUrl != "null"
				&& pageUrl.length() > 0) {
			if (pageUrl.startsWith("http://")) {
				pageUrl += "?userid=" + userId;
			} else {
				pageUrl = "http://" + pageUrl + "?userid=" + userId;
			}
			webView.loadUrl(pageUrl);
		}
		registerWeChat();

	}
	
	@Override
	protected void onDestroy() {
		wxApi.unregisterApp();
		super.onDestroy();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key. Back leaves when shouldExit is set or there is no history; otherwise
		// it steps the WebView back one page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shouldExit) {
				AppManager.getInstance().finishActivity(activity);
			} else {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					AppManager.getInstance().finishActivity(activity);
				}
			}
		}
		return true;
	}

}

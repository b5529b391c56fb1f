/*
 * Drives the web view on the protocol screen: a fixed back address closes the screen instead of
 * loading, page completion hides the progress dialog, and a load error swaps in a bundled local
 * page.
 */
package com.zalsavan.xuexinbao.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient{
	final  XXBProtocolActivity activity;
ProtocolWebViewClient(XXBProtocolActivity activity){
		this.activity=activity;
}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean flag = false;
		if (url.equals("http://www.loanapp.example/back")) {
			activity.finish();
			flag = true;
		}
		// Returning false lets the web view load every other address itself.
		return flag;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {// 证书错误时按默认方式取消加载
		super.onReceivedSslError(view, handler, error);
	}

	//网页加载结束
	@Override
	public void onPageFinished(WebView view, String url) {
		// The null and isShowing checks let this run when no dialog was created or it was already
		// closed.
		if (null != activity.progressDialog&&activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.webView.loadUrl("file:///android_asset/webview/htmlinfo/index.htm");
	}
}

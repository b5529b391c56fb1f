/*
 * Keeps the loading text shown and the WebView hidden until a page finishes loading, then swaps
 * their visibility; a load error only replaces the loading text with a failure message.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

class AuthCodeWebViewClient extends WebViewClient {

    final XXBAuthCodeActivity activity;
    private final TextView loadingView;
    private final WebView webView;

    AuthCodeWebViewClient(XXBAuthCodeActivity activity, TextView loadingView, WebView webView) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The swap runs on every finished page, so later loads in the same WebView keep the
        // loading text hidden.
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        loadingView.setText("加载失败...");
    }
}

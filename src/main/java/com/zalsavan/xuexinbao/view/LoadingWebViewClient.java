/*
 * Switches a ConstantDialog's content between a loading label and a WebView. When a page finishes,
 * the label is hidden and the WebView shown. On a load error the label shows a fixed message and
 * the WebView's visibility is left as it was.
 */
package com.zalsavan.xuexinbao.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

class LoadingWebViewClient extends WebViewClient {
    final ConstantDialog dialog;
    private final TextView loadingTextView;
    private final WebView contentWebView;

    LoadingWebViewClient(ConstantDialog dialog, TextView loadingTextView, WebView contentWebView) {
        this.dialog = dialog;
        this.loadingTextView = loadingTextView;
        this.contentWebView = contentWebView;
    }

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // GONE takes the label out of the layout, so the WebView can use its space.
        this.loadingTextView.setVisibility(View.GONE);
        this.contentWebView.setVisibility(View.VISIBLE);
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.loadingTextView.setText("\u52a0\u8f7d\u5931\u8d25...");
    }
}

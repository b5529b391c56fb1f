/*
 * Drives the progress bar held by ProgressWebView from the WebView's load progress: the bar is
 * shown and updated below 100 and hidden at 100.
 */
package com.zalsavan.xuexinbao.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final ProgressWebView progressWebView;

    ProgressWebChromeClient(ProgressWebView progressWebView) {
        this.progressWebView = progressWebView;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // At exactly 100 the bar is hidden without setting its value. A later load reporting, say,
        // 10 finds it GONE, shows it again and sets 10.
        if (newProgress == 100) {
            this.progressWebView.progressBar.setVisibility(View.GONE);
        } else {
            if (this.progressWebView.progressBar.getVisibility() == View.GONE) {
                this.progressWebView.progressBar.setVisibility(View.VISIBLE);
            }
            this.progressWebView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}

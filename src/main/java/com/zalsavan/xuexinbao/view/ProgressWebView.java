/*
 * A WebView with a 5 dp horizontal ProgressBar laid over its top edge. The bar is placed with
 * AbsoluteLayout params and moved on every scroll to the current scroll offset, so it stays at the
 * visible top instead of scrolling away with the page. A ProgressWebChromeClient is installed and
 * given this view.
 */
package com.zalsavan.xuexinbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.zalsavan.xuexinbao.utils.AppUtils;

public class ProgressWebView extends WebView {

	ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// dp2px converts the 5 dp height to pixels for the screen's density.
		int height = AppUtils.dp2px(context, 5.0F);
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
				height, 0, 0);
		progressBar.setLayoutParams(layoutParams);

		addView(progressBar);
		setWebChromeClient(new ProgressWebChromeClient(this));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		// WebView children are placed in content coordinates, so the bar is set to the scroll
		// offset (l, t) to stay pinned to the viewport.
		layoutParams.x = l;
		layoutParams.y = t;
		progressBar.setLayoutParams(layoutParams);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}

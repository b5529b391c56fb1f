/*
 * A ViewPager whose swiping is off by default. While scanScrollEnabled is false, it neither
 * intercepts nor consumes touches, so they pass through to child or parent views. Pages can still
 * be changed in code with setCurrentItem. setScanScroll turns normal swipe paging on or off at
 * runtime.
 */
package com.zalsavan.xuexinbao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private boolean scanScrollEnabled = false;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here lets child views keep their touches instead of the pager taking the
		// gesture.
		if (this.scanScrollEnabled)
			return super.onInterceptTouchEvent(event);
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (this.scanScrollEnabled)
			return super.onTouchEvent(event);
		return false;
	}

	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	public void setScanScroll(boolean enabled) {
		this.scanScrollEnabled = enabled;
	}
}

/*
 * Fades the red share box while the list scrolls and restores it when the list settles. The alpha
 * is 225 when idle and 50 during a touch scroll or fling.
 */
package com.zalsavan.xuexinbao.activity;

import android.widget.AbsListView;

class ScrollAlphaListener implements AbsListView.OnScrollListener {
	final XXBStagingRecodActivity activity;

	ScrollAlphaListener(XXBStagingRecodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// The break keeps the idle alpha from falling through to the scrolling value.
			this.activity.shareRedBox.setAlpha(225);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			this.activity.shareRedBox.setAlpha(50);
		}

	}
}

/*
 * Fades activity.shareRedBox while the record list moves and restores it when scrolling stops.
 */
package com.zalsavan.xuexinbao.activity;

import android.widget.AbsListView;

class ConsumRecordScrollListener implements AbsListView.OnScrollListener {
	
	final XXBConsumRecordActivity activity;
	
	ConsumRecordScrollListener(XXBConsumRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, 
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The idle state sets alpha 225, and touch scrolling and fling both set 50. The box
		// therefore stays at 50 from the first drag until the list settles, and onScroll plays no
		// part.
		switch (scrollState) {
		//滚动停止：
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			activity.shareRedBox.setAlpha(225);
			break;
			
		//手指触摸滚动：
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.shareRedBox.setAlpha(50);
			break;
			
		//滚动：
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			activity.shareRedBox.setAlpha(50);
			break;
		}
	}
}

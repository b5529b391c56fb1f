package com.zalsavan.xuexinbao.imagscroll;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * Moves the dot styling from the previously selected item to the new one.
 */
class DotIndicatorListener implements ViewPager.OnPageChangeListener {
	
	final MyImgScroll scroll;
	private final LinearLayout vwDots;
	private final int selectResId;
	private final int viewId;
	private final int unselectIndicatorResId;

	DotIndicatorListener(MyImgScroll scroll,LinearLayout vwDot,int selectResId,int viewId,int unselectIndicatorResId){
		this.scroll=scroll;
		this.vwDots=vwDot;
		this.selectResId=selectResId;
		this.viewId=viewId;
		this.unselectIndicatorResId=unselectIndicatorResId;
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		//切换背景
		scroll.curIndex=position%scroll.items.size();
		// lastPosition starts at 0, the dot styled in addDotViews. Both indices must stay below
		// the number of dots, which equals items.size().
		vwDots.getChildAt(scroll.lastPosition).findViewById(selectResId).setBackgroundResource(viewId);
		vwDots.getChildAt(scroll.curIndex).findViewById(selectResId).setBackgroundResource(unselectIndicatorResId);
		scroll.lastPosition = scroll.curIndex;
	}

}

/*
 * Page listener that moves the dot highlight. On each selection it maps the pager position to an
 * item index by modulo, puts the previously focused dot back to the normal background, focuses the
 * new dot, and stores that index as lastPosition for the next call.
 */
package com.zalsavan.xuexinbao.imagscroll;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class DotIndicatorListener implements ViewPager.OnPageChangeListener {
	
	final MyImgScroll scroll;
	private final LinearLayout vwDots;
	private final int dotViewId;
	private final int normalResId;
	private final int focusedResId;

	DotIndicatorListener(MyImgScroll scroll,LinearLayout vwDots,int dotViewId,int normalResId,int focusedResId){
		this.scroll=scroll;
		this.vwDots=vwDots;
		this.dotViewId=dotViewId;
		this.normalResId=normalResId;
		this.focusedResId=focusedResId;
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
		// lastPosition must be a valid child index; it starts at 0 to match the dot that
		// addDotViews focuses first.
		vwDots.getChildAt(scroll.lastPosition).findViewById(dotViewId).setBackgroundResource(normalResId);
		vwDots.getChildAt(scroll.curIndex).findViewById(dotViewId).setBackgroundResource(focusedResId);
		scroll.lastPosition = scroll.curIndex;
	}

}

/*
 * Page listener that maps each selected position to an item index by modulo, stores it in the
 * shared curIndex and shows it one-based. For example, position 7 with 3 items shows "2/3".
 */
package com.zalsavan.xuexinbao.imagscroll;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class TextIndicatorListener implements ViewPager.OnPageChangeListener {
	
	final MyImgScroll scroll;
	private final TextView tv;

	TextIndicatorListener(MyImgScroll scroll,TextView tv){
		this.scroll=scroll;
		this.tv=tv;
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
		scroll.curIndex=position%scroll.items.size();
		tv.setText((scroll.curIndex+1)+"/"+scroll.items.size());		
	}

}

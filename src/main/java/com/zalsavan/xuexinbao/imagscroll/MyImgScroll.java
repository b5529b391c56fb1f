/*
 * Endless image carousel built on ViewPager. An init method stores the items and their data lists
 * and installs the adapter and a page listener that keeps curIndex as position modulo item count.
 * With more than one item and a nonzero interval, it also installs a 700 ms scroller and a Timer
 * that advances one page per interval. Its touch listeners stop the timer on press and start it
 * again on release or cancel. The first page is a multiple of the item count near
 * Integer.MAX_VALUE/2, so the modulo maps it to item 0.
 */
package com.zalsavan.xuexinbao.imagscroll;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MyImgScroll extends ViewPager {
	int scrollInterval=0;
	List items;
	FragmentActivity activity;
	/**
	 * Index of the dot that is currently focused; DotIndicatorListener reads it and updates it.
	 */
	int lastPosition=0;
	/**
	 * Item index (0 to size-1) of the shown page, written by the page listeners and read when a
	 * tap is handled.
	 */
	int curIndex = 0;
	Timer timer;
	
	public int getCurIndex() {
		return curIndex;
	}

	private ImageClickCallback listener;
	List imageUrls;
	List titles;
	List shareUrls;
	List sharePics;
	List shareTitles;

	
	public MyImgScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	public MyImgScroll(Context context) {
		super(context);
	}

	
	private void addDotViews(LinearLayout vwDots,int itemResId,int dotViewId,int focusedResId,int normalResId){
		if(vwDots!=null){
			LayoutInflater inflater=LayoutInflater.from(activity);
			for(int i=0;i<items.size();i++){
				vwDots.addView(inflater.inflate(itemResId, null));
			}
			
			View v=vwDots.getChildAt(0);
			// Dot 0 is focused because the start page maps to item 0.
			v.findViewById(dotViewId).setBackgroundResource(focusedResId);
			// setOnPageChangeListener holds a single listener, so this replaces any earlier one.
			this.setOnPageChangeListener(new DotIndicatorListener(this, vwDots, dotViewId,normalResId, focusedResId));
		}
	}
	
	private void setTextIndicator(TextView tv){
		if(tv!=null){
			this.setOnPageChangeListener(new TextIndicatorListener(this, tv));
		}
	}
	
	public void initWithTextIndicator(FragmentActivity activity,List items,List imageUrls,int interval, TextView indicator){
		this.activity=activity;
		this.items=items;
		scrollInterval=interval;
		this.imageUrls=imageUrls;
		// With zero or one item the initial page is never moved, so the text is set once here,
		// e.g. "1/1".
		if(items.size()==0 || items.size()==1){
			indicator.setText(items.size()+"/"+items.size());
		}
		this.setAdapter(new ImagePagerAdapter(this));
		this.setTextIndicator(indicator);
		// Auto-scroll and the edge-aware touch listener are set up only with a nonzero interval
		// and at least two items.
		if(interval==0 || items.size()<=1)
		{
			
		}else{
			
			FixedSpeedScroller scroller=new FixedSpeedScroller(this.activity);
			// Every page change, whether by timer or by swipe, animates over 700 ms.
			scroller.installOn(this,700);
			this.startAutoScroll();
			this.setOnTouchListener(new ParentTouchListener(this));
		}		
		if(items.size()>1){
			// Example: with 4 items, MAX_VALUE/2 is 1073741823 and 1073741823 % 4 is 3, so the
			// start is 1073741820, which is item 0.
			this.setCurrentItem(Integer.MAX_VALUE/2-Integer.MAX_VALUE/2%items.size());
		}
	}
	
	public void initWithDotIndicator(FragmentActivity activity,List items,Map pMap,
			int interval,LinearLayout vwDots,int itemResId,int dotViewId,int focusedResId,int normalResId,ImageClickCallback listener){
		this.activity=activity;
		this.items=items;
		scrollInterval=interval;
		// pMap holds the lists under the keys "urlList", "titleList", "shareUrl", "sharePic" and
		// "shareTitle"; on a tap each is indexed by curIndex.
		this.imageUrls=(List)pMap.get("urlList");
		this.titles=(List)pMap.get("titleList");
		
		this.shareUrls=(List)pMap.get("shareUrl");
		this.sharePics=(List)pMap.get("sharePic");
		this.shareTitles=(List)pMap.get("shareTitle");
		
		this.listener = listener;
		this.addDotViews(vwDots,itemResId,dotViewId,focusedResId,normalResId);
		this.setAdapter(new ImagePagerAdapter(this));
		if(interval==0 || items.size()<=1)
		{
			// A single item does not scroll, but a tap on it is still an image click.
			if(interval!=0){
				this.setOnTouchListener(new ItemClickTouchListener(this, listener));
			}
		}else{
			
			FixedSpeedScroller scroller=new FixedSpeedScroller(this.activity);
			scroller.installOn(this,700);
			this.startAutoScroll();
			this.setOnTouchListener(new ItemClickTouchListener(this, listener));
		}
		if(this.items.size()>1){
			this.setCurrentItem(Integer.MAX_VALUE/2-Integer.MAX_VALUE/2%this.items.size());
		}
	}

	
	public void stopAutoScroll() {
		// Setting timer to null makes a second call do nothing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void startAutoScroll() {
		timer = new Timer();        
		// The first tick comes one full interval after the call, and then one every interval ms.
		timer.schedule(new AutoScrollTask(this), scrollInterval, scrollInterval);
	}
	
	@Override
	public void removeAllViews(){
		super.removeAllViews();
	}

}

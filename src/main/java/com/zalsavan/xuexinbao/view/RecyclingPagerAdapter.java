/*
 * A PagerAdapter that keeps removed page views in a ViewRecycler and offers them to the subclass's
 * getView as convertView. Pages are keyed by the view itself, and every page uses view type 0.
 */
package com.zalsavan.xuexinbao.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalsavan.xuexinbao.utils.ViewRecycler;

/**
 * 复用页面视图的 PagerAdapter：移出的页放进 ViewRecycler，新页用 getView 从中取旧视图
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private final ViewRecycler recycler = new ViewRecycler();

	public RecyclingPagerAdapter() {
		recycler.setViewTypeCount(1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Any reused view for type 0 is passed to getView, which must return the view to add.
		View view = getView(position, recycler.getScrapView(position, 0), container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// The view is detached from the pager before it goes to the recycler, so a later
		// instantiateItem can add it again.
		recycler.addScrapView(view, position, 0);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public abstract View getView(int position, View convertView, ViewGroup container);
}

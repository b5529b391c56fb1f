/*
 * Pager adapter that pages through MyImgScroll's items and reuses the same views for every page.
 */
package com.zalsavan.xuexinbao.imagscroll;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮播图的页：多于一张时页数为 Integer.MAX_VALUE，第 position 页显示 items 的第 position % size 张
 */
class ImagePagerAdapter extends PagerAdapter {
	private final MyImgScroll scroll;

	ImagePagerAdapter(MyImgScroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public int getCount() {
		// With zero items the count is 0, so instantiateItem never takes a modulo by zero.
		return scroll.items.size() > 1 ? Integer.MAX_VALUE : scroll.items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 3 items page 7 shows item 7 % 3 = 1.
		View view = (View) scroll.items.get(position % scroll.items.size());
		// 同一张图可能还挂在别的页上，先取下来
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 不移除：图少时这个视图可能已被 instantiateItem 挪给另一页
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

package com.zalsavan.xuexinbao.view;

/**
 * Callback fired when a PullToRefreshView asks to load more; it receives that view.
 */
public interface PullToRefreshLoadListener {
	public void onLoadMore(PullToRefreshView view);
}

package com.zalsavan.xuexinbao.view;

/**
 * Callback fired when a PullToRefreshView is pulled to refresh; it receives that view.
 */
public interface PullToRefreshListener {
	public void onRefresh(PullToRefreshView view);
}

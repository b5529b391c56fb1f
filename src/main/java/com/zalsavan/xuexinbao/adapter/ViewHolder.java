/*
 * Holds one list row's title and subtitle views together with the adapter that built it.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.TextView;

/**
 * Adapter中列表项的ViewHolder
 */
class ViewHolder {
	final WithdrawAdapter2 outerAdapter;
	TextView titleView;
	TextView subtitleView;
	
	ViewHolder(WithdrawAdapter2 adapter) {
		outerAdapter = adapter;
	}
}

/*
 * Callback contract for a click that passes the item position first and the view second.
 */
package com.zalsavan.xuexinbao.view;

import android.view.View;

public interface OnPositionClickListener {
	public void onPositionClick(int position ,View view);
}

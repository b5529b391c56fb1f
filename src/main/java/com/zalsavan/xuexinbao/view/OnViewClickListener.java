/*
 * Callback for a view click that carries the clicked view and its item position.
 */
package com.zalsavan.xuexinbao.view;

import android.view.View;

public interface OnViewClickListener {
	public void onViewClick(View view, int position);
}

/*
 * Callback with the view first and the position second, a separate type from OnViewClickListener.
 */
package com.zalsavan.xuexinbao.view;

import android.view.View;

public interface OnViewItemClickListener {
	public void onViewItemClick(View view, int position);
}

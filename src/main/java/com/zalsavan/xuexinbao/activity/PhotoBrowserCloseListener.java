/*
 * Closes the photo browser screen by finishing its activity when the bound view is clicked.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class PhotoBrowserCloseListener implements View.OnClickListener{
	final  XXBPhotoBrowserActivity activity;
PhotoBrowserCloseListener(XXBPhotoBrowserActivity activity){
		this.activity=activity;
}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

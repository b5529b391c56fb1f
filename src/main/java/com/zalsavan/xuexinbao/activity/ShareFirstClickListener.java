/*
 * Shares the red-packet web page with the image loaded in the background, or with the bundled
 * appshare drawable if that image has not arrived. It differs from ShareSecondClickListener only
 * in passing 0 as the last argument.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.zalsavan.xuexinbao.R;

class ShareFirstClickListener implements View.OnClickListener {
	final XXBStagingRecodActivity activity;

	ShareFirstClickListener(XXBStagingRecodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(this.activity.bitmap != null) {
			this.activity.shareHelper.shareWebpage(this.activity.redShareInfo, false, this.activity.bitmap, 0);
		} else {
			this.activity.shareHelper.shareWebpage(this.activity.redShareInfo, false, BitmapFactory.decodeResource(this.activity.self.getResources(), R.drawable.appshare), 0);
		}

	}
}

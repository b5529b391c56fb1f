/*
 * Shares activity.shareInfo through activity.shareHelper with the cached thumbnail. When none has
 * arrived, it uses R.drawable.appshare decoded at click time.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zalsavan.xuexinbao.R;

class ConsumRecordShareAltClickListener implements View.OnClickListener {

	final XXBConsumRecordActivity activity;

	ConsumRecordShareAltClickListener(XXBConsumRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.cachedBitmap != null) {
			// Passes false and 1 as the other arguments, and the sibling share listener differs
			// only in sending 0.
			activity.shareHelper.shareWebpage(activity.shareInfo, false, activity.cachedBitmap, 1);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(
					activity.self.getResources(),R.drawable.appshare);
			activity.shareHelper.shareWebpage(activity.shareInfo, false, bitmap,1);
		}
	}
}

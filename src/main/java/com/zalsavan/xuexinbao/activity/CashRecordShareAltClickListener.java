/*
 * Shares activity.shareInfo through activity.shareHelper with the loaded thumbnail. When no
 * thumbnail has arrived, it uses R.drawable.appshare decoded at click time.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zalsavan.xuexinbao.R;

class CashRecordShareAltClickListener implements View.OnClickListener {
	
	final XXBCashRecordActivity activity;
	
	CashRecordShareAltClickListener(XXBCashRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.bitmap!=null) {
			// Passes false and 1 as the other arguments, and the sibling share listener differs
			// only in sending 0.
			activity.shareHelper.shareWebpage(activity.shareInfo, false, activity.bitmap, 1);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(
					activity.self.getResources(),R.drawable.appshare);
			activity.shareHelper.shareWebpage(activity.shareInfo, false, bitmap,1);
		}
	}
}

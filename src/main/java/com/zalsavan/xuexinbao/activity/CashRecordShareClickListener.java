/*
 * Shares activity.shareInfo through activity.shareHelper, passing false and 0, with either the
 * loaded thumbnail or R.drawable.appshare.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zalsavan.xuexinbao.R;

class CashRecordShareClickListener implements View.OnClickListener {

	final XXBCashRecordActivity activity;

	CashRecordShareClickListener(XXBCashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// activity.bitmap stays null until the image handler receives a non-null Bitmap, so an
		// early click or a missing URL takes the fallback branch.
		if (activity.bitmap!=null) {
			activity.shareHelper.shareWebpage(activity.shareInfo,false, activity.bitmap,0);
		} else {
			Bitmap bitmap= BitmapFactory.decodeResource(
					activity.self.getResources(),R.drawable.appshare);
			activity.shareHelper.shareWebpage(activity.shareInfo,false,bitmap,0);
		}
	}
}

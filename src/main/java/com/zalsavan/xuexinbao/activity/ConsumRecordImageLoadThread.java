/*
 * Loads the share image away from the calling thread and posts it to activity.handler. The Message
 * obj is either a 100x100 scaled Bitmap or null.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalsavan.xuexinbao.utils.BitmapLoader;

class ConsumRecordImageLoadThread extends Thread {
	
	final XXBConsumRecordActivity activity;
	
	ConsumRecordImageLoadThread(XXBConsumRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message= Message.obtain();
		// A URL that is null, empty or the literal "null" is skipped and obj stays null. The share
		// listeners then use the bundled drawable instead.
		if (
				(activity.shareInfo.getImageUrl()!=null &&
				!"".equals(activity.shareInfo.getImageUrl()) &&
				!"null".equals(activity.shareInfo.getImageUrl()))) {
			Bitmap bitmap= BitmapLoader.loadBitmap(activity.self,activity.shareInfo.getImageUrl());
			bitmap= Bitmap.createScaledBitmap(bitmap,100,100, true);
			message.obj= bitmap;
		}else{
			message.obj= null;
		}
		activity.handler.sendMessage(message);
	}
}

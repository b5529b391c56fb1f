/*
 * Loads the share picture on a background thread and sends it to the given handler as msg.obj, or
 * sends null when sharePic fails the checks, so the handler can fall back to a default thumbnail.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Handler;
import android.os.Message;

import com.zalsavan.xuexinbao.utils.BitmapLoader;

class ScratchCardImageThread extends Thread{
	final  XXBScratchCardActivity activity;
	private final Handler handler;
	ScratchCardImageThread(XXBScratchCardActivity activity,Handler handler){
		this.activity=activity;
		this.handler=handler;
}

	@Override
	public void run() {
		Message msg = Message.obtain();
		if (activity.sharePic!=null&&activity.sharePic!=""&&activity.sharePic!="null") {
			msg.obj = BitmapLoader.loadBitmap(activity.activity,
					activity.sharePic);
		}else{
			msg.obj = null;
		}

		handler.sendMessage(msg);
	}
}

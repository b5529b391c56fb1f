/*
 * Thread that creates a DecodeHandler on its own looper and runs that loop. getHandler blocks on a
 * latch until run has created the handler, so a caller on another thread gets it only once it is
 * set, unless the wait is interrupted.
 */
package com.zalsavan.xuexinbao.qr;

import android.os.Handler;
import android.os.Looper;

import com.zalsavan.xuexinbao.activity.XXBQRCodeActivity;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

	XXBQRCodeActivity activity;

	private Handler handler;
	private final CountDownLatch handlerReady;

	DecodeThread(XXBQRCodeActivity activity) {
		this.activity = activity;

		handlerReady = new CountDownLatch(1);
	}

	Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity);
		handlerReady.countDown();
		Looper.loop();
	}

}

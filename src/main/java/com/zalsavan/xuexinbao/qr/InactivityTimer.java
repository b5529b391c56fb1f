/*
 * Runs a finishing task on the main thread after five minutes without activity; the constructor
 * starts the countdown and each onActivity restarts it.
 */
package com.zalsavan.xuexinbao.qr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描界面5分钟没有扫描结果就关闭
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public InactivityTimer(Activity activity) {
		finisher = new FinishActivityListener(activity);
		onActivity();
	}

	/** 有扫描活动，重新计时 */
	public void onActivity() {
		// Removing first keeps at most one pending run, so the delay always counts from the latest
		// call.
		cancel();
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void cancel() {
		handler.removeCallbacks(finisher);
	}
}

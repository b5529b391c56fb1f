/*
 * Clears the gesture pattern view when run; PatternCallback removes it from the view's queue
 * whenever a new pattern begins or a pattern is cancelled.
 */
package com.zalsavan.xuexinbao.activity;

class ResetPatternRunnable implements Runnable {
	final XXBUnlockGesturePasswordActivity activity;

	ResetPatternRunnable(XXBUnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.patternView.clearPattern();
	}
}

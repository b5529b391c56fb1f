/*
 * Clears the pattern on the activity's lock pattern view when run, so a scheduled reset leaves the
 * grid empty for the next attempt.
 */
package com.zalsavan.xuexinbao.activity;

class CreateGesturePasswordResetTask implements Runnable
{
	final XXBCreateGesturePasswordActivity activity;
	
	CreateGesturePasswordResetTask(XXBCreateGesturePasswordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.lockPatternView.clearPattern();
	}
}

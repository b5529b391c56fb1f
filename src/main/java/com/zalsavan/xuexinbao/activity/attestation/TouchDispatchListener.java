/*
 * Forwards every touch on the activity's pagerLayout to its viewPager, so a swipe anywhere on that
 * layout moves the pages; the pager's dispatch result becomes this listener's consumed flag.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.view.MotionEvent;
import android.view.View;

class TouchDispatchListener implements View.OnTouchListener {
	final XXBAttestationActivity	activity;

	TouchDispatchListener(XXBAttestationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.viewPager.dispatchTouchEvent(event);
	}
}

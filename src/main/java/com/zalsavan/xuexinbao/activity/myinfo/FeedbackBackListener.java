/*
 * Click handler that closes the feedback activity through the activity stack that the activity
 * exposes, not by calling finish directly.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.view.View;

class FeedbackBackListener implements View.OnClickListener {
	final XXBFeedbackActivity feedbackActivity;

	FeedbackBackListener(XXBFeedbackActivity feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
	}
	
	@Override
	public void onClick(View v) {
		feedbackActivity.activityStack.finishActivity(feedbackActivity);
	}

}

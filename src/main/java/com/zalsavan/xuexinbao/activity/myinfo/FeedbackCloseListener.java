/*
 * Click handler with the same effect as the back handler: it finishes the feedback activity
 * through that activity's stack field.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
	final XXBFeedbackActivity feedbackActivity;

	FeedbackCloseListener(XXBFeedbackActivity feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
	}
	
	@Override
	public void onClick(View v) {
		feedbackActivity.activityStack.finishActivity(feedbackActivity);
	}

}

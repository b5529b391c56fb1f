package com.zalsavan.xuexinbao.activity;

import android.view.View;

import com.zalsavan.xuexinbao.app.AppManager;

class ChangeNoteBookShareClickListener implements View.OnClickListener {

	final XXBChangeNoteBookActivity activity;

	ChangeNoteBookShareClickListener(XXBChangeNoteBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This click only finishes the screen through the shared AppManager.
		AppManager.getInstance().finishActivity(activity.self);
	}
}

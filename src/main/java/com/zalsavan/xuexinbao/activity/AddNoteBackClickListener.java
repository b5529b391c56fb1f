/*
 * Closes the add-note screen when its back control is tapped, by asking AppManager to finish the
 * screen's stored activity reference rather than calling finish() directly.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

import com.zalsavan.xuexinbao.app.AppManager;

class AddNoteBackClickListener implements View.OnClickListener {
	final XXBAddNoteActivity activity;

	AddNoteBackClickListener(XXBAddNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AppManager.getInstance().finishActivity(this.activity.activity);
	}
}

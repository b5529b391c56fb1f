/*
 * Saves the note on click by delegating to activity.saveNote, and holds no logic of its own.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class ChangeNoteBookActionClickListener implements View.OnClickListener {

	final XXBChangeNoteBookActivity activity;

	ChangeNoteBookActionClickListener(XXBChangeNoteBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveNote();
	}
}

/*
 * Saves the note on a tap by handing off to the add-note screen's saveNote(), which does all the
 * work.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class AddNoteSaveClickListener implements View.OnClickListener {
	final XXBAddNoteActivity activity;

	AddNoteSaveClickListener(XXBAddNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.saveNote();
	}
}

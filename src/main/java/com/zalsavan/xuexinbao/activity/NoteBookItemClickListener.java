/*
 * Opens the note editor for a tapped note list row, passing the note's id and text and recording
 * the tap as an analytics event.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.Note;

class NoteBookItemClickListener implements AdapterView.OnItemClickListener{
	final  XXBNoteBookActivity activity;
NoteBookItemClickListener(XXBNoteBookActivity activity){
		this.activity=activity;
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes activity.noteList directly, so the list must hold the same rows, in the
		// same order, as the adapter.
		Note note = (Note) activity.noteList.get(position);
		String noteId = note.getNoteId();
		String content = note.getContent();
		Intent intent = new Intent(activity, XXBChangeNoteBookActivity.class);
		intent.putExtra("noteid", noteId);
		intent.putExtra("content", content);
		activity.startActivityForResult(intent, 3000);
		activity.recordEvent(activity.self, "100052", "点击记事item", 1);
	}
}

/*
 * Handles a long press on a note row by showing the activity's edit/delete dialog for that note's
 * id and content.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.Note;

//删除与修改记事本接口
class NoteBookItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final  XXBNoteBookActivity activity;
NoteBookItemLongClickListener(XXBNoteBookActivity activity){
		this.activity=activity;
}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		String noteId = ((Note) activity.noteList.get(position)).getNoteId();
		String noteContent = ((Note) activity.noteList.get(position)).getContent();
		activity.showEditDeleteDialog(noteId,noteContent);
		// Returning true marks the long press as consumed, so the row's ordinary item click does
		// not also fire.
		return true;
	}
}

/*
 * Handles a choice in a note's edit/delete menu: with a network, the edit item opens the note
 * editor and any other item deletes the note; without one, a no-network toast is shown instead.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class NoteBookItemMenuListener implements AdapterView.OnItemClickListener{
	final  XXBNoteBookActivity activity;
	private final String noteId;
	/**
	 * Menu labels indexed by the clicked position; only the text 修改 selects editing, every other
	 * label deletes.
	 */
	private final String[] items;
	private final String noteContent;
	NoteBookItemMenuListener(XXBNoteBookActivity activity, String[] items, String noteId, String noteContent){
		this.activity=activity;
		this.items=items;
		this.noteId=noteId;
		this.noteContent=noteContent;
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			if (items[position].equals("修改")) {
				Intent intent = new Intent(activity, XXBChangeNoteBookActivity.class);
				intent.putExtra("noteid", noteId);
				intent.putExtra("content", noteContent);
				// Uses the same request code 3000 as a plain tap on a note row.
				activity.startActivityForResult(intent, 3000);
				activity.recordEvent(activity.self, "100052", "点击记事本修改", 1);
			} else {
				activity.deleteNote(noteId);
				activity.recordEvent(activity.self, "100051", "点击记事本删除", 1);
			}
		} else {
			ToastUtils.showToastRes(activity.getApplicationContext(), R.string.prompt_no_network);
		}
	}
}

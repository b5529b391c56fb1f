/*
 * Caches the two text views of a note row so NoteListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.TextView;

/**
 * @ClassName: NoteViewHolder
 * @Description: 记事本列表适配器的viewHolder
 */
class NoteViewHolder {

	/**时间**/
	TextView timeText;
	/**详情**/
	TextView noteText;
	final NoteListAdapter adapter;

	NoteViewHolder(NoteListAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Shows notes as a list, binding each Note's content and time to a recycled row through a
 * NoteViewHolder stored as the row's tag. setItems swaps the backing list for a different one.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.Note;

import java.util.ArrayList;

/**
 * @ClassName: NoteListAdapter
 * @Description: 记事本列表的Adapter
 */
public class NoteListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList items;
	private Context context;// 上下文
	
	/**
	 * Keeps the caller's list reference; its elements must be Note objects because getView casts
	 * them.
	 */
	public NoteListAdapter(Context context, ArrayList acts) {
		this.items = acts;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	/**
	 * Only the reference is replaced, and the list view does not learn of it until the caller
	 * calls notifyDataSetChanged.
	 */
	public void setItems(ArrayList acts) {
		this.items = acts;

	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}
	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A row's first use inflates it and caches its two text views in a holder. Later reuse
		// takes the holder from the tag, and both texts are always rewritten for the current
		// position.
		NoteViewHolder holder = null;
		if (convertView == null) {
			holder = new NoteViewHolder(this);
			convertView = inflater.inflate(R.layout.item_jishiben, null);
			holder.noteText=(TextView)convertView.findViewById(R.id.jishiben_text);
			holder.timeText=(TextView)convertView.findViewById(R.id.item_note_time);
			convertView.setTag(holder);
		} else {
			holder = (NoteViewHolder) convertView.getTag();
		}
		
		holder.noteText.setText(((Note) items.get(position)).getContent());
		holder.timeText.setText(((Note) items.get(position)).getTime());
		return convertView;
	}

}

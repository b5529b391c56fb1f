/*
 * A builder for a centred Dialog with a title and a ListView. builder() creates the views,
 * setItems installs an ArrayAdapter and a wrapping click listener, and show() displays the dialog.
 * The wrapper dismisses the dialog before passing the click on.
 */
package com.zalsavan.xuexinbao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表选择对话框。builder() 要在各 setter 之前调用；同一个对象可反复 setTitle/setItems/show。
 */
public class ListDialogBuilder {
	private Context context;
	private Dialog dialog;
	private TextView titleView;
	private ListView listView;

	public ListDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 创建对话框
	 */
	public ListDialogBuilder builder() {
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The dialog is at least 85% of the screen width, as in AlertDialogBuilder.
		root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85));
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(pad, pad, pad, pad);
		listView = new ListView(context);
		root.addView(titleView);
		root.addView(listView);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		return this;
	}

	public ListDialogBuilder setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	/**
	 * 设置列表项；点击一项先关闭对话框，再交给 listener
	 */
	public ListDialogBuilder setItems(String[] items, AdapterView.OnItemClickListener listener) {
		// Each call installs a new adapter, so the item list is replaced rather than extended.
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new ItemClickListener(listener));
		return this;
	}

	public void show() {
		dialog.show();
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {
		private final AdapterView.OnItemClickListener listener;

		ItemClickListener(AdapterView.OnItemClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			dialog.dismiss();
			// The listener is called without a null check, so setItems needs a non-null listener.
			listener.onItemClick(parent, view, position, id);
		}
	}
}

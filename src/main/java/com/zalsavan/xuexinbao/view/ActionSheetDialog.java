/*
 * A builder for a bottom-anchored Dialog: builder() creates the window with an empty item column
 * and a cancel row, addSheetItem appends rows, and show() displays it. Every row, cancel included,
 * uses an ItemClickListener that dismisses the dialog first. Only then does it pass the row's
 * index to the caller's listener. The dialog and item column are created in builder(), so every
 * other method needs that call first.
 */
package com.zalsavan.xuexinbao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部选项面板：一列选项加一行“取消”。builder() 要在其他方法之前调用。
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout itemLayout;
	/**
	 * This is the index the next added item will get, so items are numbered in the order they are
	 * added.
	 */
	private int itemCount = 0;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * 创建面板
	 */
	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The minimum width of a full screen, together with the MATCH_PARENT window layout, makes
		// the sheet span the screen.
		root.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		root.addView(itemLayout);
		// The cancel row gets index -1 and no listener, so tapping it only dismisses the dialog.
		root.addView(newRow("取消", new ItemClickListener(-1, null)));

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		// 贴在屏幕底部
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 加一个选项；点击先关闭面板，再以选项序号（从 0 起）回调 listener
	 */
	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
		// The post-increment gives the first item 0 and the second 1. Items go into itemLayout,
		// above the cancel row.
		TextView row = newRow(text, new ItemClickListener(itemCount++, listener));
		// Only added items are coloured. The cancel row keeps the default text colour.
		row.setTextColor(color.color);
		itemLayout.addView(row);
		return this;
	}

	public void show() {
		dialog.show();
	}

	private TextView newRow(String text, ItemClickListener listener) {
		// A padding of 14 dp is converted with the screen density, so at density 2 each side gets
		// 28 px.
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextSize(18);
		row.setGravity(Gravity.CENTER);
		row.setPadding(pad, pad, pad, pad);
		row.setOnClickListener(listener);
		return row;
	}

	/**
	 * 选项文字颜色
	 */
	public enum SheetItemColor {
		Blue(0xFF037BFF);

		final int color;

		SheetItemColor(int color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private class ItemClickListener implements View.OnClickListener {
		private final int which;
		private final OnSheetItemClickListener listener;

		ItemClickListener(int which, OnSheetItemClickListener listener) {
			this.which = which;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			// The dialog is dismissed even when there is no listener, and it is dismissed before
			// the callback runs.
			dialog.dismiss();
			if (listener != null) {
				listener.onClick(which);
			}
		}
	}
}

/*
 * A builder for a centred Dialog with a title, a message and up to two buttons. builder() creates
 * every view, and the setters fill them in. Both buttons start GONE, and setNegativeButton or
 * setPositiveButton makes one visible. Each button click is wrapped so that it dismisses the
 * dialog before the caller's listener runs. The views and dialog only exist after builder(), so it
 * must come first.
 */
package com.zalsavan.xuexinbao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容、一或两个按钮。builder() 要在各 setter 之前调用。
 */
public class AlertDialogBuilder {
	private Context context;
	private Dialog dialog;
	private TextView titleView;
	private TextView msgView;
	private Button negButton;
	private Button posButton;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 创建对话框
	 */
	public AlertDialogBuilder builder() {
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The dialog is at least 85% of the screen width, so at 1080 px it is at least 918 px
		// wide.
		root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85));
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		// The title has no bottom padding because the message below it already has top padding.
		titleView.setPadding(pad, pad, pad, 0);
		msgView = new TextView(context);
		msgView.setGravity(Gravity.CENTER);
		msgView.setPadding(pad, pad, pad, pad);
		LinearLayout buttons = new LinearLayout(context);
		negButton = new Button(context);
		posButton = new Button(context);
		// 按钮设置后才显示
		negButton.setVisibility(View.GONE);
		posButton.setVisibility(View.GONE);
		// Zero width with weight 1 splits the row evenly between visible buttons. A single visible
		// button fills the row, because a GONE view takes no space.
		buttons.addView(negButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(posButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(titleView);
		root.addView(msgView);
		root.addView(buttons);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public AlertDialogBuilder setMsg(String msg) {
		msgView.setText(msg);
		return this;
	}

	public AlertDialogBuilder setMsg(int resId) {
		// The resource id is resolved through the context and then handled like a plain string.
		return setMsg(context.getString(resId));
	}

	public AlertDialogBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 取消按钮；点击先关闭对话框，listener 可为 null
	 */
	public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		setButton(negButton, text, listener);
		return this;
	}

	/**
	 * 确定按钮；点击先关闭对话框，listener 可为 null
	 */
	public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		setButton(posButton, text, listener);
		return this;
	}

	/**
	 * Calling this again for the same button replaces its text and listener, so the last call
	 * wins.
	 */
	private void setButton(Button button, String text, View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new ButtonClickListener(listener));
	}

	public void show() {
		dialog.show();
	}

	private class ButtonClickListener implements View.OnClickListener {
		private final View.OnClickListener listener;

		ButtonClickListener(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			// The dialog closes first, and a null listener just closes it.
			dialog.dismiss();
			if (listener != null) {
				listener.onClick(v);
			}
		}
	}
}

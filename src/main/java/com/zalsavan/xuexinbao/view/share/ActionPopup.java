/*
 * Builds a bottom-anchored share sheet in a Dialog and lets callers chain click handlers onto its
 * two option rows. Call create first, then set the listeners, then show. Listeners set before
 * create are skipped because the rows are still null, and show before create does nothing. The
 * cancel text and both option rows dismiss the dialog before doing anything else.
 */
package com.zalsavan.xuexinbao.view.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;

/**
 * 底部动作面板
 */
public class ActionPopup {
	// 上下文
	private Context context;
	// 对话框
	Dialog dialog;
	// 布局内容
	private LinearLayout bgLayout;//背景
	private LinearLayout friendsQLayout;
	private LinearLayout friendLayout;
	private TextView dismissTextView;
	// 显示对象
	private Display display;
	// 取消操作监听器
	DismissListener dismissListener = null;

	/**
	 * 初始化
	 *
	 * @param context
	 *            上下文
	 */
	public ActionPopup(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 创建底部动作面板
	 *
	 * @return 底部动作面板
	 */
	public ActionPopup create() {
		// 获取布局，并设置对话框大小
		View view = LayoutInflater.from(context).inflate(
				R.layout.new_dialog_share, null);
		// The minimum width is the full display width, so the sheet spans the screen even when its
		// content is narrower.
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		bgLayout = (LinearLayout) view.findViewById(R.id.share_ly_bg);
		friendsQLayout = (LinearLayout) view.findViewById(R.id.share_ly_friends_q);
		friendLayout = (LinearLayout) view.findViewById(R.id.share_ly_friend);
		dismissTextView = (TextView) view.findViewById(R.id.share_tv_dismis);
		// Cancel dismisses the dialog and then notifies dismissListener if one is set.
		dismissTextView.setOnClickListener(new ActionPopupDismissListener(this));

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		// Because the dialog is not cancelable, the back key and outside taps leave it open; it
		// closes through the cancel text or an option row.
		dialog.setCancelable(false);

		// 设置Dialog显示位置
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lParams = window.getAttributes();
		// Zero offsets keep the bottom gravity unshifted, so the sheet sits flush with the bottom
		// of the screen.
		lParams.x = 0;
		lParams.y = 0;
		window.setAttributes(lParams);

		return this;
	}

	/**
	 * 设置share_ly_friends_q按钮
	 *
	 * @param listener
	 *            按钮监听器
	 * @return 底部动作面板
	 */
	public ActionPopup setFriendsQClickListener(View.OnClickListener listener) {

		if (friendsQLayout != null) {
			// The caller's listener is wrapped so the dialog is dismissed before it runs.
			friendsQLayout.setOnClickListener(new FriendsQClickListener(this, listener));
		}

		return this;

	}

	/**
	 * 设置share_ly_friend按钮
	 *
	 * @param listener
	 *            按钮监听器
	 * @return 底部动作面板
	 */
	public ActionPopup setFriendClickListener(View.OnClickListener listener) {

		if (friendLayout != null) {
			friendLayout.setOnClickListener(new FriendClickListener(this, listener));
		}

		return this;

	}

	/**
	 * 显示底部动作面板
	 */
	public void show() {
		if (this.dialog != null) {
			dialog.show();
		}
	}
}

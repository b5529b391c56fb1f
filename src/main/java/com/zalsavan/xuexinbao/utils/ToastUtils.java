/*
 * Shows short, vertically centred toasts built from a custom layout with its progress bar hidden,
 * so only the text appears. Both methods inflate a fresh view on each call but reuse one static
 * Toast. That Toast is created on first use with the first caller's context, and its view is
 * replaced before each show.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsavan.xuexinbao.R;

public class ToastUtils {

	/**
	 * Shared across all calls and contexts; it keeps the context of whichever call created it.
	 */
	private static Toast toast;
	
	/**
	 * 显示Toast通知
	 * @param resId 文字资源id
	 */
	public static void showToastRes(Context ctx,int resId) {
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.toast_layout, null);
		ProgressBar prgBar = (ProgressBar) view.findViewById(R.id.toast_progressBar);
		TextView text = (TextView) view.findViewById(R.id.toast_textview);

		// prgBar is not null-checked, so toast_layout must contain toast_progressBar, while the
		// text view is checked and may be missing.
		prgBar.setVisibility(View.GONE);
		if (text != null)
			text.setText(resId);
		if (toast == null) {
			toast = new Toast(ctx);
		}
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	public static void showToast(Context ctx,String msg) {
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.toast_layout, null);
		ProgressBar prgBar = (ProgressBar) view.findViewById(R.id.toast_progressBar);
		TextView text = (TextView) view.findViewById(R.id.toast_textview);
		
		prgBar.setVisibility(View.GONE);
		if (text != null)
			text.setText(msg);
		if (toast == null) {
			toast = new Toast(ctx);
		}
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}

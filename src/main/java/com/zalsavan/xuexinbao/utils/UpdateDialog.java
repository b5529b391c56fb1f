/*
 * Runs the in-app update flow. showUpdate shows a prompt whose download button opens a progress
 * dialog and starts ApkDownloadTask on a new thread, and whose defer button goes to
 * ExitClickListener. The download thread writes progress and reads cancelled through
 * package-private fields, then posts to handler, which updates progressBar and calls installApk.
 * With forceUpdate set, both dialogs ignore outside touches and get key listeners, and the
 * progress dialog has no cancel button.
 */
package com.zalsavan.xuexinbao.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.zalsavan.xuexinbao.R;

import java.io.File;

@SuppressLint("NewApi")
public class UpdateDialog {
	/**
	 * Percentage from 0 to 100, written by the download thread and read by UpdateDialogHandler.
	 */
	int progress;
	String url;
	private Runnable downloadTask;
	private Thread downloadThread;
	private Context context;
	/**
	 * Checked by ApkDownloadTask after each written chunk; true stops the download loop.
	 */
	boolean cancelled = false;
	boolean forceUpdate;
	NumberProgressBar progressBar;
	
	private Dialog progressDialog;
	private Dialog promptDialog;
	
	/**
	 * Handler's no-argument constructor binds to the Looper of the thread that builds this object,
	 * so an UpdateDialog must be created on a thread with a Looper, and messages are handled
	 * there.
	 */
	Handler handler = new UpdateDialogHandler(this);

	public UpdateDialog(Context ctx, String url, boolean isForceUpdated) {
		this.context = ctx;
		this.url = url;
		this.forceUpdate = isForceUpdated;
		downloadTask = new ApkDownloadTask(this);
	}

	/** 显示更新软件的进度条 */
	final void showProgressDialog() {
		AlertDialog.Builder downloadDialog =new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		downloadDialog.setTitle("      软件版本更新");
		View contentView = LayoutInflater.from(context).inflate(R.layout.progress,null);
		progressBar = (NumberProgressBar) contentView.findViewById(R.id.progress);
		downloadDialog.setView(contentView);
		
		if (!forceUpdate) {
			downloadDialog.setNegativeButton("取消",new DismissClickListener(this));
		}
		
		progressDialog = downloadDialog.create();
		progressDialog.show();
		if (forceUpdate) {
			progressDialog.setOnKeyListener(new KeyEventBlocker(this));
			progressDialog.setCanceledOnTouchOutside(false);
		}
		
		// Started only after progressBar has been set, because message 1 from the download thread
		// dereferences it.
		startDownload();
	}

	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}
	
	private void showUpdatePrompt(Context ctx, String text) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(ctx,AlertDialog.THEME_HOLO_LIGHT);
		dialog.setTitle("          软件版本更新");
		dialog.setMessage(text);
		dialog.setPositiveButton("下载", new DownloadClickListener(this));
		dialog.setNegativeButton("以后再说", new ExitClickListener(this));
		promptDialog = dialog.create();
		promptDialog.show();
		if (forceUpdate) {
			promptDialog.setCanceledOnTouchOutside(false);
			promptDialog.setOnKeyListener(new BackKeyBlocker(this));
		}
	}

	final void installApk() {
		// The same path ApkDownloadTask writes to; if the file is missing, nothing happens.
		File apkfile = new File(Environment.getExternalStorageDirectory() + "/updatedemo/xuexinbao.apk");
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 以新任务启动
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(i);
		}
	}

	public void showUpdate(Context ctx, String text) {
		showUpdatePrompt(ctx, text);
	}
}

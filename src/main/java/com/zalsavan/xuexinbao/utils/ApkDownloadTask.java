/*
 * Downloads the update package on a background thread and writes it to a fixed file under external
 * storage, reporting progress through the shared UpdateDialog. Each read stores a percentage in
 * dialog.progress and posts message 1 to dialog.handler. When the stream ends it posts message 2,
 * which UpdateDialogHandler turns into installApk. The cancelled flag is checked after each
 * written chunk and ends the loop early.
 */
package com.zalsavan.xuexinbao.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask implements Runnable {

	final UpdateDialog dialog;

	ApkDownloadTask(UpdateDialog ud) {
		this.dialog = ud;
	}

	@Override
	public void run() {
		try {
			URL apkUrl = new URL(dialog.url);
			HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();
			conn.connect();
			int contentLength = conn.getContentLength();
			
			InputStream is = conn.getInputStream();
			File dir = new File(Environment.getExternalStorageDirectory() + "/updatedemo/");
			if (!dir.exists()) {
				dir.mkdir();
			}
			File apkFile = new File(Environment.getExternalStorageDirectory() + "/updatedemo/xuexinbao.apk");
			FileOutputStream fos = new FileOutputStream(apkFile);
			int count = 0;
			byte[] buffer = new byte[1024];
			while (true) {
				int bytes = is.read(buffer);
				count += bytes;
				// Percentage of contentLength received so far, for example 512000 of 1024000 bytes
				// gives 50; float division keeps the fraction until the final int cast truncates
				// it.
				dialog.progress = (int) (((float) count / contentLength) * 100);
				dialog.handler.sendEmptyMessage(1);
				// A read of zero or fewer bytes ends the download, and message 2 asks the handler
				// to start installation.
				if (bytes <= 0) {
					dialog.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buffer, 0, bytes);
				if (dialog.cancelled)
					break;
			}
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

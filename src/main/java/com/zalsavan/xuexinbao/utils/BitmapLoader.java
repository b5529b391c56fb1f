/*
 * Fetches an image over HTTP into memory and decodes it into a Bitmap, returning null whenever the
 * download or the decoding fails. loadBitmap relies on downloadBytes, which pulls the whole
 * response body through a buffered SkippingInputStream into a byte array and then hands those
 * bytes to BitmapFactory.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

//图片加载类
public class BitmapLoader {
	/**
	 * 图片加载
	 * 
	 * @param url 图片地址
	 * @return
	 */
	public static Bitmap loadBitmap(Context context,String url) {
		Bitmap bitmap = null;

		if (bitmap == null) {
			// 下载图片
			byte[] bytes = downloadBytes(url);

			// 把byte[]转成bitmap
			if (bytes != null && bytes.length > 0) {
				// OutOfMemoryError is caught as well as Exception, so an image too large to decode
				// yields null instead of crashing the caller.
				try {
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 根据URL地址下载图片
	 * 
	 * @param destUrl
	 * @return
	 */
	private static byte[] downloadBytes(String destUrl) {
		final int MAX_BUFFER_SIZE = 8192;
		HttpURLConnection conn = null;
		SkippingInputStream inStream = null;
		ByteArrayOutputStream baos = null;
		BufferedOutputStream out = null;
		try{
			URL url = new URL(destUrl);
			conn = (HttpURLConnection) url.openConnection();
			// The 8192-byte buffer keeps the single-byte reads below from each going to the
			// connection.
			inStream = new SkippingInputStream(new BufferedInputStream(conn.getInputStream(), MAX_BUFFER_SIZE));
			baos = new ByteArrayOutputStream();
			int readBytes;
			while ((readBytes = inStream.read()) != -1) {
				baos.write(readBytes);
			}
			return baos.toByteArray();
		}catch (IOException e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}finally{
			// This always runs, whether the copy succeeded or threw: the connection is
			// disconnected and the stream closed, and close failures are ignored.
			if (conn != null) {
				conn.disconnect();
			}
			try {
				if(null != out){
					out.close();
				}
				if(inStream != null){
					inStream.close();
				}
			} catch (IOException e) {
			}
		}
		// Reached only after an IOException or OutOfMemoryError, so callers get null on any
		// failure.
		return null;
	}

}

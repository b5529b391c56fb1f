/*
 * Turns a Bitmap into Base64 text of its JPEG encoding, at two quality levels. Both methods
 * compress into an in-memory stream, take its bytes and Base64-encode them. A null bitmap or an
 * IOException yields null rather than an exception.
 */
package com.zalsavan.xuexinbao.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapBase64Encoder {

	/**
	 * 将Bitmap转换成Base64编码的字符串
	 */
	public static String encodeBitmapBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();

				// JPEG drops any alpha channel. Quality 70 here versus 60 in the small variant is
				// the only difference between the two methods.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

				baos.flush();
				// ByteArrayOutputStream.close has no effect, so toByteArray still works after it
				// and the second close in finally is harmless.
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				// DEFAULT wraps the output with line breaks.
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

    public static String encodeBitmapBase64Small(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}

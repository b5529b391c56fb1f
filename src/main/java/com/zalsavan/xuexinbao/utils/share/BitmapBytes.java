/*
 * Encodes a Bitmap as lossless PNG bytes in memory, and can recycle the bitmap once it has been
 * encoded.
 */
package com.zalsavan.xuexinbao.utils.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytes {
    public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        int quality = 100;
        bitmap.compress(format, quality, stream);
        // Recycling comes only after compress has written every byte, so the result stays whole;
        // with recycle true the caller must not draw or reuse the bitmap again.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

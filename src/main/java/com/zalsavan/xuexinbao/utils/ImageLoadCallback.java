/*
 * Callback that ImageLoader.display hands to xUtils BitmapUtils. The library's onLoading,
 * onLoadFailed and onLoadCompleted are forwarded to ImageView-typed methods, and only a completed
 * load does anything: it passes the bitmap to the owning ImageLoader for a fade-in.
 */
package com.zalsavan.xuexinbao.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class ImageLoadCallback extends com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack {

    final ImageLoader owner;

    public ImageLoadCallback(ImageLoader imageLoader) {
        super();
        this.owner = imageLoader;
    }

    public void onLoadBitmap(ImageView imageView, String url, Bitmap bitmap, BitmapDisplayConfig callBackInfo, BitmapLoadFrom from) {
        owner.showBitmapWithFade(imageView, bitmap);
    }

    /**
     * Empty, so a failed load does not apply the given drawable through this class.
     */
    public void onLoadDrawable(ImageView imageView, String url, Drawable drawable) {
    }

    public void onLoadProgress(ImageView imageView, String url, BitmapDisplayConfig callBackInfo, long current, long total) {
    }

    @Override
    public void onLoadFailed(View view, String url, Drawable drawable) {
        // The cast means this callback only works with ImageView targets. Any other View throws
        // ClassCastException here and in the other two overrides.
        onLoadDrawable((ImageView) view, url, drawable);
    }

    @Override
    public void onLoading(View view, String url, BitmapDisplayConfig callBackInfo, long current, long total) {
        onLoadProgress((ImageView) view, url, callBackInfo, current, total);
    }

    @Override
    public void onLoadCompleted(View view, String url, Bitmap bitmap, BitmapDisplayConfig callBackInfo, BitmapLoadFrom from) {
        onLoadBitmap((ImageView) view, url, bitmap, callBackInfo, from);
    }
}

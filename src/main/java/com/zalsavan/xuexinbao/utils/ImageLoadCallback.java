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

    public void onLoadBitmap(ImageView paramImageView, String paramString, Bitmap paramBitmap, BitmapDisplayConfig callBackInfo, BitmapLoadFrom paramAnonymousBitmapLoadFrom) {
        owner.showBitmapWithFade(paramImageView, paramBitmap);
    }

    public void onLoadDrawable(ImageView paramImageView, String paramString, Drawable paramDrawable) {
    }

    public void onLoadProgress(ImageView paramImageView, String paramString, BitmapDisplayConfig callBackInfo, long paramLong1, long paramLong2) {
    }

    @Override
    public void onLoadFailed(View view, String url, Drawable drawable) {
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

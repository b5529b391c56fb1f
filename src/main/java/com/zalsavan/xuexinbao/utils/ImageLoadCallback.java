package com.zalsavan.xuexinbao.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.c_2;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class ImageLoadCallback extends com.lidroid.xutils.bitmap.callback.c {

    final ImageLoader owner;

    public ImageLoadCallback(ImageLoader imageLoader) {
        super();
        this.owner = imageLoader;
    }

    public void onLoadBitmap(ImageView paramImageView, String paramString, Bitmap paramBitmap, c_2 callBackInfo, BitmapLoadFrom paramAnonymousBitmapLoadFrom) {
        owner.showBitmapWithFade(paramImageView, paramBitmap);
    }

    public void onLoadDrawable(ImageView paramImageView, String paramString, Drawable paramDrawable) {
    }

    public void onLoadProgress(ImageView paramImageView, String paramString, c_2 callBackInfo, long paramLong1, long paramLong2) {
    }

    @Override
    public void a(View view, String url, Drawable drawable) {
        onLoadDrawable((ImageView) view, url, drawable);
    }

    @Override
    public void a(View view, String url, c_2 callBackInfo, long current, long total) {
        onLoadProgress((ImageView) view, url, callBackInfo, current, total);
    }

    @Override
    public void a(View view, String url, Bitmap bitmap, c_2 callBackInfo, BitmapLoadFrom from) {
        onLoadBitmap((ImageView) view, url, bitmap, callBackInfo, from);
    }
}

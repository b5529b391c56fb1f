/*
 * Loads images from URLs into ImageViews through one configured xUtils BitmapUtils. display gives
 * each request a new ImageLoadCallback, which calls back into showBitmapWithFade once the bitmap
 * arrives.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.zalsavan.xuexinbao.R;

public class ImageLoader {
    private com.lidroid.xutils.BitmapUtils bitmapUtils;
    private Context context;
    private static final ColorDrawable transparentDrawable = new ColorDrawable(android.R.color.transparent);

    public ImageLoader(Context context) {
        this.context = context;
        bitmapUtils = new com.lidroid.xutils.BitmapUtils(context);
        // The same drawable is shown while loading and after a failure.
        bitmapUtils.configDefaultLoadingImage(R.drawable.newlist_default_icon);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.newlist_default_icon);
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    void showBitmapWithFade(ImageView imageView, Bitmap bitmap) {
        Drawable bitmapDrawable = new BitmapDrawable(imageView.getResources(), bitmap);
        // Fades from the shared transparent layer to the bitmap over 500 ms, starting right after
        // the drawable is set.
        TransitionDrawable td = new TransitionDrawable(new Drawable[] { transparentDrawable, bitmapDrawable });
        imageView.setImageDrawable(td);
        td.startTransition(500);
    }


    public void display(ImageView imageView, String imgUrl) {
        bitmapUtils.display(imageView, imgUrl, new ImageLoadCallback(this));
    }
}

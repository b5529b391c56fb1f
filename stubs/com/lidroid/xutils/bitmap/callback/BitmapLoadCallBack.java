// Stand-in for xUtils 2 BitmapLoadCallBack: BitmapUtils reports progress, the bitmap or the failure here.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack {

	public abstract void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from);

	public abstract void onLoadFailed(View container, String uri, Drawable drawable);

	public void onLoading(View container, String uri, BitmapDisplayConfig config, long total, long current) {
	}
}

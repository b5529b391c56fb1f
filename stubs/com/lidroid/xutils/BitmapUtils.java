// Stand-in for xUtils 2 BitmapUtils: loads images through Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {

	private final Context context;
	private int loadingImage;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	/**
	 * Shows the loading image at once, then the bitmap (or the failure image); the callback, when
	 * given, hears the progress and the outcome on the main thread.
	 */
	public void display(final ImageView container, String uri, final BitmapLoadCallBack callBack) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(bitmapConfig).showImageOnLoading(loadingImage).showImageForEmptyUri(loadFailedImage)
				.showImageOnFail(loadFailedImage).build();
		if (callBack == null) {
			ImageLoader.getInstance().displayImage(uri, container, options);
			return;
		}
		final BitmapDisplayConfig config = new BitmapDisplayConfig();
		ImageLoader.getInstance().displayImage(uri, container, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// UIL completes an empty uri with no bitmap: that is a failure here
				if (loadedImage == null) {
					onLoadingFailed(imageUri, view, null);
				} else {
					// The source is always reported as URI, even when Universal Image Loader
					// served the bitmap from its memory or disk cache; xUtils reports MEMORY_CACHE
					// or DISK_CACHE in that case.
					callBack.onLoadCompleted(container, imageUri, loadedImage, config, BitmapLoadFrom.URI);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				callBack.onLoadFailed(container, imageUri,
						loadFailedImage == 0 ? null : context.getResources().getDrawable(loadFailedImage, null));
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				callBack.onLoading(container, imageUri, config, total, current);
			}
		});
	}
}

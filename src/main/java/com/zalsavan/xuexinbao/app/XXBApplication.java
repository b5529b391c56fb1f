/*
 * Android application object that, on creation, initializes its Frontia base, publishes itself
 * through a static field and configures the process-wide ImageLoader before any screen loads
 * images. Static flags and getInstance let other classes reach shared state without a Context, and
 * getGestureManager hands out one lazily created GestureManager bound to this application.
 */
package com.zalsavan.xuexinbao.app;

import android.graphics.Bitmap;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.shoushi.GestureManager;

import java.io.File;
import java.util.ArrayList;

public class XXBApplication extends FrontiaApplication {

	public static XXBApplication instance;
	private GestureManager gestureManager = null;

	ArrayList items = new ArrayList();

	/**
	 * Process-wide flags shared through the class; nothing here saves them, so each process starts
	 * with -1, true and false.
	 */
	public static int currentState = -1;
	public static boolean authCodeShown = true;
	public static boolean loggedIn = false;

	/**
	 * After onCreate this returns the object Android created; a call made earlier stores and
	 * returns a new object built here, which has not run onCreate.
	 */
	public static XXBApplication getInstance() {
		if (instance == null) {
			instance = new XXBApplication();
		}
		return instance;
	}

	/**
	 * 设置imageview的显示参数及图片加载器配置
	 */
	private void initImageLoader() {
		// These display options are built once and handed to the loader config below through
		// defaultDisplayImageOptions(options). The same drawable is passed to all three calls.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.newlist_default_icon)
				.showImageForEmptyUri(R.drawable.newlist_default_icon)
				.showImageOnFail(R.drawable.newlist_default_icon).build();
		// The UnlimitedDiskCache below writes image files into this folder under MD5-generated
		// names.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
		// Worked sizes: 2 * 1024 * 1024 is 2 MB and 24 * 1024 * 1024 is 24 MB. The 480 by 800
		// bounds go straight to the library builder; its disk cache saves PNG.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800)
				.diskCacheExtraOptions(480, 800, null)
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
				.threadPoolSize(5)
				.threadPriority(4)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(24 * 1024 * 1024)
				.diskCacheFileCount(1000)
				.defaultDisplayImageOptions(options)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// Installs the configuration globally; ImageLoader must be initialized before its first
		// display call, hence its place in onCreate.
		ImageLoader.getInstance().init(config);
	}

	public GestureManager getGestureManager() {
		// Built on first call with this application as context; every later call returns that same
		// object.
		if (gestureManager == null) {
			gestureManager = new GestureManager(this);
		}
		return gestureManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		initFrontiaApplication(this.getApplicationContext());
		XXBApplication.instance = this;

		initImageLoader();
	}
}

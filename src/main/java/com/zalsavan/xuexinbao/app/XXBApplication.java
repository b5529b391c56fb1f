package com.zalsavan.xuexinbao.app;

import android.graphics.Bitmap;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.a.a.b.c;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.f;
import com.nostra13.universalimageloader.core.g;
import com.nostra13.universalimageloader.core.h;
import com.nostra13.universalimageloader.core.j;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.shoushi.GestureManager;

import java.io.File;
import java.util.ArrayList;

public class XXBApplication extends FrontiaApplication {

	public static XXBApplication instance;
	private GestureManager gestureManager = null;

	ArrayList items = new ArrayList();

	public static int currentState = -1;
	public static boolean flagTrue = true;
	public static boolean flagFalse = false;

	/**
	 * Returns the object set in onCreate. If called before that, it builds a bare instance that is
	 * never attached to a context.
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
		// a(options). The same drawable is passed to all three calls.
		d_2 options = new f().a(true).b(true)
				.a(ImageScaleType.IN_SAMPLE_INT)
				.a(Bitmap.Config.RGB_565).a(R.drawable.newlist_default_icon)
				.b(R.drawable.newlist_default_icon)
				.c(R.drawable.newlist_default_icon).a();
		File cacheDir = com.nostra13.universalimageloader.b.f.a(getApplicationContext(), "imageloader/Cache");
		// Worked sizes: 2 * 1024 * 1024 is 2 MB and 24 * 1024 * 1024 is 24 MB. The 480 by 800
		// bounds and PNG at quality 70 go straight to the library builder.
		h config = new j(this).a(480, 800)
				.a(480, 800, Bitmap.CompressFormat.PNG, 70, null)
				.a(new com.nostra13.universalimageloader.a.b.a.c())
				.a(5)
				.b(4)
				.a()
				.c(2 * 1024 * 1024)
				.a(new com.nostra13.universalimageloader.a.a.a.c(cacheDir))
				.a(new c())
				.d(24 * 1024 * 1024)
				.e(1000)
				.a(options)
				.a(QueueProcessingType.LIFO).b();

		// Applies the config built above. This runs once, from onCreate.
		g.a().a(config);
	}

	/**
	 * Created on first request and reused after that.
	 */
	public GestureManager getGestureManager() {
		if (gestureManager == null) {
			gestureManager = new GestureManager(this);
		}
		return gestureManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		initFrontiaApplication(this.getApplicationContext());
		// Set here so getInstance returns the object the system created instead of making a new
		// one.
		XXBApplication.instance = this;

		initImageLoader();
	}
}

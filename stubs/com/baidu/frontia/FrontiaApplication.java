// Stand-in for Baidu frontia FrontiaApplication: a plain Application; Baidu's cloud services are not rebuilt.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

	public static void initFrontiaApplication(Context context) {
	}
}

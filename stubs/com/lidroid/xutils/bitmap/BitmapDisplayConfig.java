// Stand-in for xUtils 2 BitmapDisplayConfig: handed to the load callbacks; the app reads nothing from it.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}

// Stand-in for Baidu push CustomPushNotificationBuilder: keeps the custom layout it is given.
package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Only keeps the ids; Baidu's builder lays out notifications from them.
 */
public class CustomPushNotificationBuilder extends PushNotificationBuilder {

	protected final Context context;
	protected final int layoutId;
	protected final int layoutIconId;
	protected final int layoutTitleId;
	protected final int layoutTextId;
	protected int layoutDrawable;

	public CustomPushNotificationBuilder(Context context, int layoutId, int layoutIconId, int layoutTitleId,
			int layoutTextId) {
		this.context = context;
		this.layoutId = layoutId;
		this.layoutIconId = layoutIconId;
		this.layoutTitleId = layoutTitleId;
		this.layoutTextId = layoutTextId;
	}

	public void setLayoutDrawable(int drawable) {
		layoutDrawable = drawable;
	}
}

// Stand-in for Baidu push PushNotificationBuilder: keeps the notification settings it is given.
package com.baidu.android.pushservice;

public abstract class PushNotificationBuilder {

	protected int notificationFlags;
	protected int notificationDefaults;
	protected int statusbarIcon;

	public void setNotificationFlags(int flags) {
		notificationFlags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		notificationDefaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		statusbarIcon = icon;
	}
}

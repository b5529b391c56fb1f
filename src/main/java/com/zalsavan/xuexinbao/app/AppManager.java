/*
 * Keeps one process-wide list of live activities, so any screen can close others by instance or by
 * class, or end the app. getInstance creates the single instance lazily under a class lock, while
 * the list methods take no lock. Entries come in through register and leave through unregister or
 * any finish call.
 */
package com.zalsavan.xuexinbao.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 全应用共用的Activity栈
 */
public class AppManager {

	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 入栈(onCreate) */
	public void register(Activity activity) {
		// Registering the same activity twice leaves a single entry.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** 出栈,不结束(onDestroy) */
	public void unregister(Activity activity) {
		activities.remove(activity);
	}

	/** 结束并出栈 */
	public void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		activities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/** 结束栈中该类的所有Activity */
	public void finishActivity(Class<?> cls) {
		// Loops over a copy because finishActivity removes from the live list; only the exact
		// class matches, not its subclasses.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/** 栈中该类的Activity,没有则null */
	public Activity findActivity(Class<?> cls) {
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	/** 结束所有Activity */
	public void finishAllActivities() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			finishActivity(activity);
		}
		activities.clear();
	}

	/** 退出应用 */
	public void appExit(Context context) {
		finishAllActivities();
		// Kills the process right after the finish requests, without waiting for the activities'
		// own shutdown callbacks.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

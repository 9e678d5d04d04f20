package dev.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created.
 */
public class DevActivityManager {
	private static final List<Activity> mActivityList = new ArrayList<Activity>();

	public static synchronized void addActivity(Activity activity) {
		if (activity != null && !mActivityList.contains(activity)) {
			mActivityList.add(activity);
		}
	}

	public static synchronized void removeActivity(Activity activity) {
		mActivityList.remove(activity);
	}

	/**
	 * Newest living instance of the class, or null.
	 */
	public static synchronized Activity getActivity(Class<?> cls) {
		for (int i = mActivityList.size() - 1; i >= 0; i--) {
			Activity activity = mActivityList.get(i);
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * Finishes every instance of the class.
	 */
	public static synchronized void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(mActivityList)) {
			if (activity.getClass().equals(cls)) {
				mActivityList.remove(activity);
				activity.finish();
			}
		}
	}

	public static synchronized void finishAllActivity() {
		List<Activity> list = new ArrayList<Activity>(mActivityList);
		mActivityList.clear();
		for (Activity activity : list) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}

package dev;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.List;

/**
 * Base application: holds the app's shared preference file (opened by initSharedPreferences),
 * answers where files go and what runs in the foreground.
 */
public class DevApplication extends Application {
	private static SharedPreferences mSharedPreferences;

	protected void initSharedPreferences(String name) {
		mSharedPreferences = getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSharedPreferences() {
		return mSharedPreferences;
	}

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		if (activity == null) {
			return null;
		}
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * The folder name on external storage, made if missing, ending with a separator.
	 */
	public static String getFilePath(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/**
	 * The app's external cache folder, or its internal one when there is no external storage,
	 * ending with a separator.
	 */
	public static String getCacheFilePath(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	/**
	 * True when the top activity of the front task belongs to this app.
	 */
	public static boolean isTopActivity(Context context) {
		ComponentName top = getTopActivity(context);
		return top != null && top.getPackageName().equals(context.getPackageName());
	}

	/**
	 * True when the top activity of the front task is the named class.
	 */
	public static boolean isTopActivity(Context context, String className) {
		ComponentName top = getTopActivity(context);
		return top != null && top.getClassName().equals(className);
	}

	@SuppressWarnings("deprecation")
	private static ComponentName getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
	}

	/**
	 * True when the service with this class name is running.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isServiceWork(Context context, String serviceName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service.getClassName().equals(serviceName)) {
					return true;
				}
			}
		}
		return false;
	}
}

/*
 * Reads the activity's default display metrics and returns the screen width in pixels.
 */
package dev.pay.wx;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Util {

	/**
	 * 屏幕宽度(像素)
	 */
	public static int getScreemWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}

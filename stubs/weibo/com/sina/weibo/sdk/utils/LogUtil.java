// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.utils): its debug log, written to logcat.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

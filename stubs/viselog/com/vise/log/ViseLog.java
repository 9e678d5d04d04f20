// Stand-in for com.vise.log.ViseLog (library not served by any registry): writes a debug line to logcat,
// tagged with the calling class.
package com.vise.log;

import android.util.Log;

public class ViseLog {

    public static void d(Object msg) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String tag = caller.getClassName().substring(caller.getClassName().lastIndexOf('.') + 1);
        Log.d(tag, caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + "): " + msg);
    }
}

/*
 * Logs through android.util.Log under the fixed tag "alog", prefixing most messages with the
 * calling class and method taken from the stack trace.
 */
package dev.alog;

import android.util.Log;

public class ALog {
	public static final boolean DEBUG = true;

	protected static final String TAG = "alog";

	private ALog() {
	}

	public static void v(String msg) {
		Log.v(TAG, buildMessage(msg));
	}

	public static void v(String msg, Throwable tr) {
		Log.v(TAG, buildMessage(msg), tr);
	}

	public static void d(String msg) {
		// This overload logs under the tag "debug" with the raw message and no caller prefix.
		Log.d("debug", msg);
	}

	public static void d(String msg, Throwable tr) {
		Log.d(TAG, buildMessage(msg), tr);
	}

	public static void i(String msg) {
		Log.i(TAG, buildMessage(msg));
	}

	public static void i(String msg, Throwable tr) {
		Log.i(TAG, buildMessage(msg), tr);
	}

	public static void e(String msg) {
		Log.e(TAG, buildMessage(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, buildMessage(msg));
	}

	public static void w(String msg, Throwable tr) {
		Log.w(TAG, buildMessage(msg), tr);
	}

	public static void w(Throwable tr) {
		Log.w(TAG, buildMessage(""), tr);
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, buildMessage(msg), tr);
	}

	protected static String buildMessage(String msg) {
		// Index 0 is buildMessage, 1 is the ALog method that called it and 2 is the code that
		// called that method; reaching buildMessage by any other path shifts this index and names
		// the wrong caller.
		StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];

		return new StringBuilder().append(caller.getClassName()).append(".")
				.append(caller.getMethodName()).append("(): ").append(msg)
				.toString();
	}
}

/*
 * Starts and stops the Baidu push service with a fixed API key. It always passes the application
 * context, so no short-lived Activity is held.
 */
package com.ixdador.friend.push;

import android.content.Context;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

/**
 * 百度云推送的启动与停止
 */
public class BaiduPushBase {
    private static final String API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

    public static void start(Context context) {
        PushManager.startWork(context.getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, API_KEY);
    }

    public static void stop(Context context) {
        PushManager.stopWork(context.getApplicationContext());
    }
}

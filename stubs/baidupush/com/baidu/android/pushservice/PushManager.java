// Stand-in for the Baidu push SDK (com.baidu.android.pushservice). startWork binds this install (a
// channel id kept in the app's preferences) and then fetches the pushes the backend stand-in holds for
// that channel (GET push/poll?channel=..., on a background thread), handing each to the app's
// PushMessageReceiver as a broadcast. The app tells its backend the channel id at login.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.UUID;

public class PushManager {
    private static final long POLL_INTERVAL_MS = 2000;
    private static volatile Thread sPoller;

    /**
     * The real SDK binds through Baidu's push servers and can report a failed bind; this stub
     * ignores loginType, checks no key, and always reports errorCode 0.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        final Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("baidu_push_stub", Context.MODE_PRIVATE);
        String channelId = prefs.getString("channelId", null);
        // Here the channel and user ids are random non-negative longs made once and kept in
        // preferences, not ids issued by Baidu's servers.
        if (channelId == null) {
            Random random = new Random();
            channelId = String.valueOf(random.nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("channelId", channelId).putString("userId", String.valueOf(random.nextLong() & Long.MAX_VALUE)).apply();
        }
        Intent bind = receive(app, "onBind");
        bind.putExtra("appid", apiKey);
        bind.putExtra("userId", prefs.getString("userId", ""));
        bind.putExtra("channelId", channelId);
        app.sendBroadcast(bind);

        stopPolling();
        final String channel = channelId;
        // Pushes come by polling the HTTP backend every POLL_INTERVAL_MS rather than over the real
        // SDK's push connection; the loop ends once stopPolling or a later startWork replaces
        // sPoller.
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (sPoller == Thread.currentThread()) {
                    try {
                        JSONArray pushes = poll(channel).optJSONArray("messages");
                        for (int i = 0; pushes != null && i < pushes.length(); i++) {
                            JSONObject push = pushes.getJSONObject(i);
                            boolean notification = "notification".equals(push.optString("type"));
                            Intent intent = receive(app, notification ? "onNotificationArrived" : "onMessage");
                            intent.putExtra("message", push.optString("message"));
                            intent.putExtra("title", push.optString("title"));
                            intent.putExtra("description", push.optString("description"));
                            intent.putExtra("customContent", push.optString("customContent"));
                            app.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        // backend not reached or a malformed answer: try again on the next round
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "baidu-push-poll");
        poller.setDaemon(true);
        sPoller = poller;
        poller.start();
    }

    public static void stopWork(Context context) {
        stopPolling();
        context.getApplicationContext().sendBroadcast(receive(context, "onUnbind"));
    }

    private static void stopPolling() {
        Thread poller = sPoller;
        sPoller = null;
        if (poller != null) {
            poller.interrupt();
        }
    }

    private static Intent receive(Context context, String method) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", method);
        intent.putExtra("errorCode", 0);
        intent.putExtra("requestId", UUID.randomUUID().toString());
        return intent;
    }

    private static JSONObject poll(String channel) throws Exception {
        String base = System.getProperty("backend.url", "http://127.0.0.1:18080/");
        URL url = new URL((base.endsWith("/") ? base : base + "/") + "push/poll?channel=" + URLEncoder.encode(channel, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        try {
            if (c.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            c.disconnect();
        }
    }
}

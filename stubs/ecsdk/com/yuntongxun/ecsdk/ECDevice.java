// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): signs the user in at the backend stand-in
// (POST im/login), fetches the messages held for the user (GET im/poll, on a background thread) and hands
// them to the OnChatReceiveListener on the main looper.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.ThreadFactory;

public class ECDevice {

    public enum ECConnectState {
        CONNECT_SUCCESS, CONNECTING, CONNECT_FAILED
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception e);
    }

    public interface OnECDeviceConnectListener {
        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    public interface OnGetUserStateListener {
        void onGetUserState(ECError error, ECUserState state);
    }

    private static final long POLL_INTERVAL_MS = 1000;
    private static final ECChatManager sChatManager = new ECChatManager();
    private static Context sContext;
    private static OnECDeviceConnectListener sConnectListener;
    private static OnChatReceiveListener sChatListener;
    private static volatile String sUser;
    private static volatile Thread sPoller;

    public static void initial(Context context, final InitListener listener) {
        sContext = context.getApplicationContext();
        // This stub reports success on the main looper on every call and never calls onError,
        // whereas the SDK reports a failed initialisation through onError.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static void unInitial() {
        stopPolling();
        sUser = null;
        sConnectListener = null;
        sChatListener = null;
        sContext = null;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        sConnectListener = listener;
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        sChatListener = listener;
    }

    public static ECChatManager getECChatManager() {
        return sChatManager;
    }

    public static void login(final ECInitParams params) {
        stopPolling();
        notifyState(ECConnectState.CONNECTING, new ECError(ECError.SUCCESS, ""));
        final String network = networkType().name();
        daemon("ecsdk-login").newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("user", params.userId);
                    body.put("appKey", params.appKey);
                    body.put("token", params.token);
                    body.put("device", ECDeviceType.ANDROID_PHONE.name());
                    body.put("network", network);
                    JSONObject r = ImClient.post("im/login", body);
                    int code = r.optInt("code");
                    if (code != ECError.SUCCESS) {
                        notifyState(ECConnectState.CONNECT_FAILED, new ECError(code, r.optString("msg")));
                        return;
                    }
                    sUser = params.userId;
                    notifyState(ECConnectState.CONNECT_SUCCESS, new ECError(code, ""));
                    startPolling(params.userId);
                } catch (Exception e) {
                    notifyState(ECConnectState.CONNECT_FAILED, new ECError(ECError.NETWORK_ERROR, String.valueOf(e.getMessage())));
                }
            }
        }).start();
    }

    public static void logout(final OnLogoutListener listener) {
        final String user = sUser;
        sUser = null;
        stopPolling();
        daemon("ecsdk-logout").newThread(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    try {
                        JSONObject body = new JSONObject();
                        body.put("user", user);
                        ImClient.post("im/logout", body);
                    } catch (Exception e) {
                        // signed out here even when the backend is not reached
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLogout();
                        }
                    }
                });
            }
        }).start();
    }

    public static void getUserState(final String user, final OnGetUserStateListener listener) {
        daemon("ecsdk-state").newThread(new Runnable() {
            @Override
            public void run() {
                ECError error;
                ECUserState state = null;
                try {
                    JSONObject r = ImClient.get("im/state?user=" + ImClient.enc(user));
                    error = new ECError(r.optInt("code"), r.optString("msg"));
                    if (error.errorCode == ECError.SUCCESS) {
                        state = new ECUserState(r.optBoolean("online"),
                                parse(ECDeviceType.class, r.optString("device"), ECDeviceType.UN_KNOW),
                                parse(ECNetworkType.class, r.optString("network"), ECNetworkType.ECNetwork_NONE));
                    }
                } catch (Exception e) {
                    error = new ECError(ECError.NETWORK_ERROR, String.valueOf(e.getMessage()));
                }
                final ECError result = error;
                final ECUserState resultState = state;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetUserState(result, resultState);
                    }
                });
            }
        }).start();
    }

    static String loggedInUser() {
        return sUser;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    private static void startPolling(final String user) {
        Thread poller = daemon("ecsdk-poll").newThread(new Runnable() {
            @Override
            public void run() {
                boolean connected = true;
                while (sPoller == Thread.currentThread()) {
                    try {
                        JSONObject r = ImClient.get("im/poll?user=" + ImClient.enc(user));
                        int code = r.optInt("code");
                        if (code != ECError.SUCCESS) {
                            // e.g. signed in elsewhere: the backend ends this connection
                            sPoller = null;
                            sUser = null;
                            notifyState(ECConnectState.CONNECT_FAILED, new ECError(code, r.optString("msg")));
                            return;
                        }
                        if (!connected) {
                            connected = true;
                            notifyState(ECConnectState.CONNECT_SUCCESS, new ECError(code, ""));
                        }
                        JSONArray messages = r.optJSONArray("messages");
                        for (int i = 0; messages != null && i < messages.length(); i++) {
                            deliver(ImClient.fromJson(messages.getJSONObject(i)));
                        }
                    } catch (IOException e) {
                        if (connected) {
                            connected = false;
                            notifyState(ECConnectState.CONNECTING, new ECError(ECError.NETWORK_ERROR, String.valueOf(e.getMessage())));
                        }
                    } catch (Exception e) {
                        // a malformed answer: try again on the next round
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        sPoller = poller;
        poller.start();
    }

    private static void stopPolling() {
        Thread poller = sPoller;
        sPoller = null;
        if (poller != null) {
            poller.interrupt();
        }
    }

    private static void deliver(final ECMessage msg) {
        post(new Runnable() {
            @Override
            public void run() {
                OnChatReceiveListener listener = sChatListener;
                if (listener != null) {
                    listener.OnReceivedMessage(msg);
                }
            }
        });
    }

    private static void notifyState(final ECConnectState state, final ECError error) {
        post(new Runnable() {
            @Override
            public void run() {
                OnECDeviceConnectListener listener = sConnectListener;
                if (listener != null) {
                    listener.onConnectState(state, error);
                }
            }
        });
    }

    private static ECNetworkType networkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return ECNetworkType.ECNetwork_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return ECNetworkType.ECNetwork_WIFI;
            }
            return info.getType() == ConnectivityManager.TYPE_ETHERNET ? ECNetworkType.ECNetwork_LAN : ECNetworkType.ECNetwork_other;
        } catch (RuntimeException e) {
            // no context yet, or no permission to read the network state
            return ECNetworkType.ECNetwork_NONE;
        }
    }

    private static <T extends Enum<T>> T parse(Class<T> type, String name, T fallback) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}

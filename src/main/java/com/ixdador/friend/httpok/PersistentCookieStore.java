package com.ixdador.friend.httpok;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdador.friend.config.WCApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory and in the app's "cookie_prefs" preference file, one entry per cookie
 * under "domain|path|name". Every instance shares the same cookies, so a store created later
 * (for a WebView, say) sees the session that earlier calls received.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "cookie_prefs";
    private static final Map<String, Cookie> sCookies = new HashMap<String, Cookie>();
    private static SharedPreferences sPrefs;

    public void add(HttpUrl url, Cookie cookie) {
        synchronized (sCookies) {
            load();
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            SharedPreferences.Editor editor = sPrefs.edit();
            // A cookie that arrives already expired is the server deleting it.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                sCookies.remove(key);
                editor.remove(key);
            } else {
                sCookies.put(key, cookie);
                editor.putString(key, cookie.toString());
            }
            editor.commit();
        }
    }

    /**
     * The unexpired cookies that apply to the url.
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<Cookie>();
        synchronized (sCookies) {
            load();
            long now = System.currentTimeMillis();
            SharedPreferences.Editor editor = sPrefs.edit();
            Iterator<Map.Entry<String, Cookie>> it = sCookies.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Cookie> entry = it.next();
                Cookie cookie = entry.getValue();
                if (cookie.expiresAt() < now) {
                    it.remove();
                    editor.remove(entry.getKey());
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            editor.commit();
        }
        return result;
    }

    /**
     * Reads the stored cookies once per process.
     */
    private static void load() {
        if (sPrefs != null) {
            return;
        }
        sPrefs = WCApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : sPrefs.getAll().entrySet()) {
            String domain = entry.getKey().split("\\|")[0];
            HttpUrl origin = HttpUrl.parse("http://" + domain + "/");
            Cookie cookie = origin == null ? null : Cookie.parse(origin, String.valueOf(entry.getValue()));
            if (cookie != null) {
                sCookies.put(entry.getKey(), cookie);
            }
        }
    }
}

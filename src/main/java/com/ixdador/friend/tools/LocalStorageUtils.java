package com.ixdador.friend.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixdador.friend.config.WCApplication;

/**
 * 本地存储: key-value pairs in the app's "local_storage" preference file. Objects are stored as
 * JSON. The file is opened on first use, so the instance can be taken before the application
 * exists.
 */
public class LocalStorageUtils {

    private static final String FILE_NAME = "local_storage";
    private static LocalStorageUtils mInstance;
    private final Gson mGson = new Gson();
    private SharedPreferences mPreferences;

    private LocalStorageUtils() {
    }

    public static synchronized LocalStorageUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LocalStorageUtils();
        }
        return mInstance;
    }

    private SharedPreferences getPreferences() {
        if (mPreferences == null) {
            mPreferences = WCApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return mPreferences;
    }

    public void setString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    /**
     * A null object removes the key.
     */
    public void setObject(String key, Object object) {
        if (object == null) {
            getPreferences().edit().remove(key).commit();
        } else {
            getPreferences().edit().putString(key, mGson.toJson(object)).commit();
        }
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = getPreferences().getString(key, null);
        if (json == null) {
            return null;
        }
        return mGson.fromJson(json, clazz);
    }
}

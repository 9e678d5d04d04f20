/*
 * Stores one boolean under key_bind in the private push_helper preferences file.
 */
package com.ixdador.friend.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether this install is bound to the push service.
 */
public class PushHelper {
    private static final String PREFS = "push_helper";
    private static final String KEY_BIND = "key_bind";

    public static void setBind(Context context, boolean bind) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_BIND, bind);
        // commit() writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }
}

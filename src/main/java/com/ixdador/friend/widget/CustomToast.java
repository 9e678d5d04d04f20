package com.ixdador.friend.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared short toast: a new message replaces the one still showing instead of queuing
 * behind it.
 */
public enum CustomToast {
    INSTANCE;

    private Toast mToast;

    public void showToast(Context context, String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }
}

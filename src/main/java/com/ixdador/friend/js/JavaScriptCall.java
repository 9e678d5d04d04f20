package com.ixdador.friend.js;

import android.app.Activity;

/**
 * Bridge of the shared news page (WcWebShareAty): the page may close the screen or show a tip.
 */
public class JavaScriptCall extends JavaScriptCommon {

    public JavaScriptCall(Activity activity) {
        super(activity);
    }
}

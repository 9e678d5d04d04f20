/*
 * Declares the bridge methods page script may call, each an empty default for subclasses to
 * override; @JavascriptInterface exposes each one to a WebView.
 */
package com.ixdador.friend.js;

import android.webkit.JavascriptInterface;

public abstract class JavaScriptBase {
    public static final String JAVASCRIPT_NAME = "richbook";

    public JavaScriptBase() {
    }

    @JavascriptInterface
    public void onFinish() {
    }

    @JavascriptInterface
    public void onOpenActivity(int aty) {
    }

    @JavascriptInterface
    public void onRequest(boolean isSchoolRequest, String key) {
    }
}

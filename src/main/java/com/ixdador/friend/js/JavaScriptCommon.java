/*
 * Holds the hosting activity so page script can close it or show a short toast. Both calls do
 * nothing when the activity is null, and showTip also skips any message that
 * StringHelper.isNullOrEmpty rejects.
 */
package com.ixdador.friend.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import dev.util.StringHelper;
import dev.widget.DevToast;

public class JavaScriptCommon extends JavaScriptBase {
    protected Activity mActivity;

    public JavaScriptCommon(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void onFinish() {
        if (mActivity != null) mActivity.finish();
    }

    @JavascriptInterface
    public void showTip(String msg) {
        if (mActivity != null && !StringHelper.isNullOrEmpty(msg)) {
            DevToast.showShortToast(mActivity, msg);
        }
    }

}

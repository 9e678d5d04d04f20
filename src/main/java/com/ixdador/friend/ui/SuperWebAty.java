/*
 * Shows a web page in a ProgressWebView, taking the title and the URL from the "title" and "url"
 * extras of the launching intent; the back key steps through the page history before leaving.
 */
package com.ixdador.friend.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ixdador.friend.R;

import dev.widget.ProgressWebView;

/**
 * 用于显示webview
 */
public class SuperWebAty extends SuperActivity {

    private ProgressWebView pwv;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // This replaces the parent's doOnCreate, so getResourceId plays no part in this activity.
        setContentView(R.layout.v_common_webview);
        initTitleBar(getIntent().getStringExtra("title"));
        pwv = (ProgressWebView) findViewById(R.id.v_common_webview_progressWebView);
        pwv.setBackgroundResource(R.color.white);
        pwv.loadUrl(getIntent().getStringExtra("url"));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history, back returns to the previous page; otherwise the key is
        // handled as usual.
        if (pwv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            pwv.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

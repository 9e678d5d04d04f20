/*
 * Base activity that shows a progress web view under the common title bar. Back steps through page
 * history before closing, close finishes at once, and the right-hand text button passes clicks to
 * the subclass's onMenuClick. The page loads in afterCreate from the intent, and subclasses reach
 * the view through getWeb.
 */
package com.ixdador.friend.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;

import dev.widget.ProgressWebView;

/**
 * Web page under a title bar whose right button opens the subclass's menu. The "title" and "url"
 * extras give the title and the page.
 */
public abstract class BaseWebViewActivity extends AppActivity {

    private ProgressWebView mWebView;

    @Override
    protected int getResourceId() {
        return R.layout.a_webview_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mWebView = (ProgressWebView) findViewById(R.id.webView1);
        TextView tvTitle = (TextView) findViewById(R.id.v_common_title_tvTitle);
        // A missing title extra passes null, which leaves the title empty.
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.v_common_title_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.v_common_title_ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvMenu = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        // The right button is made visible and labelled here, so every subclass gets the menu
        // entry without its own setup.
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("更多");
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra the page stays blank, and a subclass can still load one through
        // getWeb.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    public WebView getWeb() {
        return mWebView;
    }

    public abstract void onMenuClick(View v);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the title bar's back icon. Only when there is no page
        // history does the default handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

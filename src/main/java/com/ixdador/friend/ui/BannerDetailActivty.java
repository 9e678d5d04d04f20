/*
 * Shows an HTML string from the launching Intent's "bannerstring" extra in a web view with a
 * progress bar, under a title bar.
 */
package com.ixdador.friend.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ixdador.friend.R;

import dev.widget.ProgressWebView;

/**
 * 广告详情
 *
 */
public class BannerDetailActivty extends SuperFragmentActivity {

    @BindView(R.id.wv_content)
    ProgressWebView wContent;

    @Override
    protected int getResourceId() {
        return R.layout.a_bannerdetail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("详情");
        Intent intent = getIntent();
        // The activity must be started with extras; if the Intent has none, getExtras() is null
        // and this call throws.
        String bannerstring = intent.getExtras().getString("bannerstring");
        // The string is rendered as UTF-8 HTML text; with a null base URL, relative links and
        // resources have no page address to resolve against.
        wContent.loadDataWithBaseURL(null, bannerstring, "text/html", "utf-8", null);
    }
}

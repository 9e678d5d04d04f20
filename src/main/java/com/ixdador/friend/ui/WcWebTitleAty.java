/*
 * Activity that loads a url from its intent into a progress web view and keeps the title bar's
 * text in step with each page's title. Back, from the title bar or the device key, walks through
 * page history before closing. Downloads are handed to an outside app, and a relative url gets the
 * campus host put in front of it.
 */
package com.ixdador.friend.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.http.HttpHelperBase;

import dev.util.StringHelper;
import dev.widget.ProgressWebView;

/**
 * Web page with the common title bar, which shows the page's own title. The "url" extra is a full
 * address or a path under the wisdom campus host, as in WcWebBaseAty.
 */
public class WcWebTitleAty extends SuperFragmentActivity {

    private ProgressWebView wv;
    private TextView tvTitle;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_webview_title);
        wv = (ProgressWebView) findViewById(R.id.webView1);
        tvTitle = (TextView) findViewById(R.id.v_common_title_tvTitle);
        findViewById(R.id.v_common_title_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.v_common_title_ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title text follows every page load, so it changes as the user navigates.
                tvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar inside ProgressWebView is driven from here. It is hidden at 100
                // and shows the current value below that.
                if (newProgress == 100) {
                    wv.progressbar.setVisibility(View.GONE);
                } else {
                    wv.progressbar.setVisibility(View.VISIBLE);
                    wv.progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        wv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The web view does not download the file itself. The file's url goes to whichever
                // app handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        String url = getIntent().getStringExtra("url");
        // With no url, the page stays blank and a toast explains why.
        if (StringHelper.isNullOrEmpty(url)) {
            showShortToast("没有访问地址!");
            return;
        }
        // Any address not starting with "http" counts as a path. For example, "news/1.html"
        // becomes the campus base followed by "news/1.html".
        if (!url.startsWith("http")) {
            url = HttpHelperBase.getHttpUrlWisdomCampus() + url;
        }
        wv.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the title bar's back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

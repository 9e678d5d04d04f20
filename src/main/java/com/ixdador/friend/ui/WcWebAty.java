/*
 * Loads a relative page path from the "url" extra on the recipe-list base address inside a
 * ProgressWebView. The request carries a base-ID header and, when an access token is stored, a
 * bearer token. The page talks back through a JavaScriptNestLocationAndWifi object named
 * "richbook", and the activity calls page functions by loading javascript: URLs (setLocationInfo,
 * setLocation, refresh, closeWebsocket). The nested WebChromeClient keeps the title bar and
 * progress bar in step with the page and sends geolocation prompts to askLocation. With the
 * "isMorning" extra, teachers and class leaders also get a title-bar button that opens
 * KgStudentsListActivity.
 */
package com.ixdador.friend.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.http.HttpHelperzBase;
import com.ixdador.friend.js.JavaScriptNestLocationAndWifi;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.v2.kindergarten.morning.KgStudentsListActivity;

import dev.widget.ProgressWebView;

import java.util.HashMap;

@SuppressLint("JavascriptInterface")
public class WcWebAty extends SuperFragmentActivity {

    /**
     * Shared by every callback below and assigned in doOnCreate, so none of them may run before
     * it.
     */
    ProgressWebView wv;
    /**
     * Relative path from the "url" extra; onKeyDown also matches it to detect the meeting-detail
     * page.
     */
    private String mURL;
    private TextView tvTitle;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_webview_title);
        mURL = getIntent().getStringExtra("url");
        wv = (ProgressWebView) findViewById(R.id.webView1);
        tvTitle = (TextView) findViewById(R.id.v_common_title_tvTitle);
        getIntent().getIntExtra("buyMessage", 0);

        wv.setWebChromeClient(new WebChromeClient());

        findViewById(R.id.v_common_title_ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.v_common_title_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon always finishes, but the back icon first steps back through the
                // page history and finishes only when there is none.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
            }
        });
        String url = HttpHelperzBase.getHTTPURLRecipeList1() + mURL;
        // The extra headers go with this load request. Authorization is added only when a token is
        // stored, e.g. token "abc" gives "Bearer abc".
        wv.loadUrl(url, new HashMap<String, String>() {
            {
                put("X-BaseID", "1");
                String token = LocalStorageHelper.getAccessToken();
                if (token != null)
                    put("Authorization", "Bearer " + token);
            }
        });

        wv.addJavascriptInterface(new JavaScriptNestLocationAndWifi(this), "richbook");

        // Downloads are not handled in the WebView; the link is handed through ACTION_VIEW to
        // whichever app opens it.
        wv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        if (getIntent().getBooleanExtra("isMorning", false)) {
            final User user = LocalStorageHelper.getUser();
            // Only the first entry of roles decides whether the add button appears.
            if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {
                TextView ok = (TextView) findViewById(R.id.v_common_title_text_tvOK);
                ok.setVisibility(View.VISIBLE);
                ok.setText("添加");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(WcWebAty.this, KgStudentsListActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page each time the activity returns to the foreground, so changes made in
        // KgStudentsListActivity or on other screens show up.
        wv.reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with page history steps back and consumes the key; otherwise the key falls through
        // to the default handling below.
        if (wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wv.goBack();
            return true;
        } else {
            // On the meeting-detail list page, the page's closeWebsocket() is invoked before
            // finishing. This branch is reached for any key when there is no history, and for keys
            // other than Back.
            if (mURL.contains("meetingDetail/toMeetingDetailListByHuxinId.do?apiKey=")) {
                wv.loadUrl("javascript:closeWebsocket()");
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setLocation(String msg) {
        // msg is placed inside double quotes in the JavaScript call, so it must not contain a
        // double quote or backslash of its own.
        wv.loadUrl("javascript:setLocationInfo(\"" + msg + "\")");
    }

    public void setPatrolLocation(String msg) {
        // Follows the same quoting rule as setLocation but targets the page's setLocation()
        // function.
        wv.loadUrl("javascript:setLocation(\"" + msg + "\")");
    }

    /** Asks the user whether the page at origin may read the location, for this visit only. */
    public static void askLocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog is not cancelable, so the callback is answered through one of the two
        // buttons.
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tvTitle.setText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if it is hidden, so a new
            // navigation after a finished load (100, then 10) brings the bar back.
            if (newProgress == 100) {
                wv.progressbar.setVisibility(View.GONE);
            } else {
                if (wv.progressbar.getVisibility() == View.GONE)
                    wv.progressbar.setVisibility(View.VISIBLE);
                wv.progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // The prompt is answered later from the dialog buttons through the kept callback.
            askLocation(WcWebAty.this, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1024) {

            // Request code 1024 asks the page to run its own refresh() function instead of
            // reloading the whole page.
            wv.loadUrl("javascript:refresh()");

        }
    }
}

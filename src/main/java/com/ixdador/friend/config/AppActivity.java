package com.ixdador.friend.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;

import com.ixdador.friend.ui.HuXinCaptureActivity;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * SuperFragmentActivity for screens that may set their layout themselves after super.onCreate
 * (with no getResourceId() the base sets no content view), plus a few shared helpers.
 */
public abstract class AppActivity extends SuperFragmentActivity {

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        if (getResourceId() != 0) {
            setContentView(getResourceId());
        }
    }

    public WCApplication getWcApplication() {
        return mApplication;
    }

    public Context getContext() {
        return this;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setTitleContent(String title) {
        initTitleBar(title);
    }

    /**
     * Hides the soft keyboard of the focused view, if any.
     */
    public void closeInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 扫一扫: the scanner screen handles what it reads.
     */
    public void startQRScanner() {
        startActivity(new Intent(this, HuXinCaptureActivity.class));
    }

    /**
     * Uri that another app may read or write: from 7.0 on a file:// uri may not leave the app, so it
     * is a content uri of the provider "<package>.fileprovider".
     */
    protected Uri shareUri(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}

/*
 * Base for the app's activities: onCreate sets the layout from getLayoutId, binds views, forces
 * portrait, plays the entry animation and registers with DevActivityManager, and only then calls
 * the subclass hook afterCreate. finish unregisters the activity and plays the reverse animation.
 * onResume and onPause report to MobclickAgent, and onActivityResult passes QQ results on to the
 * Tencent SDK.
 */
package com.ixdador.friend.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.ActivityHelper;
import com.ixdador.friend.tools.LocalStorageUtils;
import com.ixdador.friend.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import dev.app.DevActivityManager;

public abstract class BaseActivity extends AppCompatActivity {


    protected Context mContext;
    protected FragmentManager mFragmentManager;
    protected LocalStorageUtils mLocalStorageUtils;
    protected String mTitle;

    protected boolean useTransition = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        mFragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, since the views ButterKnife looks up exist only
        // after it.
        ButterKnife.bind(this);

        getWindow().getDecorView().setBackgroundResource(R.color.white);
        mLocalStorageUtils = LocalStorageUtils.getInstance();

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // useTransition is read here before afterCreate runs, so a subclass that clears it in
        // afterCreate still gets this entry animation and only skips the exit one in finish.
        if (useTransition) {
            overridePendingTransition(R.anim.dev_right_in, R.anim.dev_left_out);
        }
        DevActivityManager.addActivity(this);
        // Last, so subclass setup sees bound views, mLocalStorageUtils and the registration
        // already in place.
        afterCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // Unregistered before super.finish, so the manager drops the activity as soon as it starts
        // finishing.
        DevActivityManager.removeActivity(this);
        super.finish();
        if (useTransition) {
            overridePendingTransition(R.anim.dev_left_in, R.anim.dev_right_out);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void showLongToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    protected void showShortToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public void initTitleBar(CharSequence title) {
        // A null title becomes an empty string, so mTitle is never null after this call.
        mTitle = title != null ? title.toString() : "";
        ActivityHelper.initTitleBar(this, mTitle);
    }

    protected void initTitleBar(int resId) {
        mTitle = getString(resId);
        ActivityHelper.initTitleBar(this, mTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; request codes 11101, 10102, 10103 and 10104 then go to Tencent with
        // the shared WXEntryActivity.qqShareListener, both branches making the same call, and
        // other codes stop here.
        super.onActivityResult(requestCode, resultCode, data);
        // Forward QQ login/share results to the Tencent SDK
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, WXEntryActivity.qqShareListener);
        } else if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, WXEntryActivity.qqShareListener);
        }
    }

}

/*
 * Base activity that fills shared fields, binds views and runs the subclass hooks in a fixed
 * order. onCreate sets mContext, mApplication and mFragmentManager before calling super.onCreate.
 * It then binds views with ButterKnife, sets a white window background and fetches
 * LocalStorageUtils, and calls afterCreate last, when views are ready. doOnCreate sets the content
 * view from getResourceId. The class also reports resume and pause to the analytics agent and
 * passes certain activity results to the shared QQ listener.
 */
package com.ixdador.friend.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.ActivityHelper;
import com.ixdador.friend.tools.LocalStorageUtils;
import com.ixdador.friend.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import dev.app.DevFragmentActivity;

public abstract class SuperFragmentActivity extends DevFragmentActivity {

    public WCApplication mApplication;
    protected Context mContext;

    protected FragmentManager mFragmentManager;
    /**
     * 本地存储辅助类
     */
    protected LocalStorageUtils mLocalStorageUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate so that code running inside the parent's
        // onCreate can already use them.
        mContext = this;
        mApplication = (WCApplication) getApplication();
        mFragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, when the content view is expected to be set, and
        // before afterCreate, so subclasses can use bound views there.
        ButterKnife.bind(this);
        getWindow().getDecorView().setBackgroundResource(R.color.white);
        mLocalStorageUtils = LocalStorageUtils.getInstance();
        afterCreate(savedInstanceState);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(getResourceId());
    }

    protected int getResourceId() {
        // Default of 0; subclasses that keep this doOnCreate override getResourceId to supply
        // their layout.
        return 0;
    }

    protected void afterCreate(Bundle savedInstanceState) {

    }

    public void initTitleBar(CharSequence title) {
        // A null title becomes an empty string; the text is kept in the inherited mTitle field.
        mTitle = title != null ? title.toString() : "";
        ActivityHelper.initTitleBar(this, mTitle);
    }

    protected void initTitleBar(int resid) {
        mTitle = getString(resid);
        ActivityHelper.initTitleBar(this, mTitle);
    }

    public void setTitleBarColor(int color) {
        ActivityHelper.setTitleBarColor(this, color);
    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent records each period the page is
        // shown.
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 登录/分享回调
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, WXEntryActivity.qqShareListener);
        } else if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, WXEntryActivity.qqShareListener);
        }
    }
}

/*
 * Shares to Qzone through the Tencent SDK. The constructor creates a Tencent instance, and each
 * check returns true, so validate always passes. sendReq builds a Bundle and calls shareToQzone
 * with the listener taken from the ShareParam. The other operations do nothing.
 */
package dev.tools.share.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import dev.tools.share.ShareParam;
import dev.util.StringHelper;

import java.util.ArrayList;

public class ShareQZoneApi extends ShareApi {
    private Tencent tencent;

    public ShareQZoneApi(Context context, String appKey) {
        super(context, appKey);

        // 初始化
        tencent = Tencent.createInstance(this.mAppKey, mContext);
    }

    @Override
    protected boolean isInitialized() {
        return true;
    }

    @Override
    protected void registerApp() {

    }

    @Override
    protected void unRegisterApp() {

    }

    @Override
    protected boolean isRegistered() {
        return true;
    }

    @Override
    protected boolean isInstalled() {
        return true;
    }

    @Override
    protected boolean isAppSupportApi() {
        return true;
    }

    @Override
    protected void openApp() {

    }

    @Override
    protected boolean sendReq(ShareParam param) {
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", param.getTitle());// 标题
        bundle.putString("summary", param.getDescription());// 摘要
        bundle.putString("targetUrl", param.getUrl());// 内容地址

        // The image URL is sent as a list; a null or empty URL leaves the list empty rather than
        // adding a blank entry.
        ArrayList<String> urls = new ArrayList<>();
        if (!StringHelper.isNullOrEmpty(param.getImageUrl())) {
            urls.add(param.getImageUrl());
        }
        bundle.putStringArrayList("imageUrl", urls);

        // The outcome reaches the listener from param.getTencentListener, and mContext must be an
        // Activity for this cast to succeed.
        tencent.shareToQzone((Activity) mContext, bundle, param.getTencentListener());

        // Returns false whether or not the share was started.
        return false;
    }

    @Override
    protected boolean sendResp(ShareParam param) {
        return false;
    }

    /**
     * @return the tencent
     */
    public Tencent getTencent() {
        return tencent;
    }
}

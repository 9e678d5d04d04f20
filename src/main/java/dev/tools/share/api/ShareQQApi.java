/*
 * Shares to QQ through the Tencent SDK. The constructor creates a Tencent instance from the app
 * key, and every check returns true, so validate always passes. sendReq packs the share parameters
 * into a Bundle and hands it to shareToQQ on a new thread. Registration, opening the app and
 * sendResp do nothing here.
 */
package dev.tools.share.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dev.tools.share.ShareParam;

public class ShareQQApi extends ShareApi {

    private Tencent mTencent; // QQ接口

    /**
     * 构造函数
     */
    public ShareQQApi(Context context, String appKey) {
        super(context, appKey);
        // Runs after the base constructor, so mTencent is still null while that constructor calls
        // isInitialized and registerApp, neither of which uses it here.
        mTencent = Tencent.createInstance(mAppKey, mContext);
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
        // The keys are the names the Tencent SDK reads; the image URL and app name go in as single
        // strings.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", param.getTitle());
        params.putString("summary", param.getDescription());
        params.putString("targetUrl", param.getUrl());
        params.putString("appName", param.getAppName());
        params.putString("imageUrl", param.getImageUrl());

        // A final reference is needed so the anonymous Runnable can capture the bundle.
        final Bundle bundle = params;

        // The share call runs on a newly started thread, so sendReq returns before the SDK has
        // handled the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mContext must be an Activity; any other Context fails this cast inside the new
                // thread.
                mTencent.shareToQQ((Activity) mContext, bundle, new IUiListener() {
                    // All three callbacks show the same short toast, so the user sees no
                    // difference between completion, error and cancel.
                    @Override
                    public void onComplete(Object o) {

                        Toast.makeText(mContext, "dfa", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Toast.makeText(mContext, "dfa", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(mContext, "dfa", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
        // Returns false whatever the later outcome of the share.
        return false;
    }

    @Override
    protected boolean sendResp(ShareParam param) {
        return false;
    }

    /**
     * @return the mTencent
     */
    public Tencent getTencent() {
        return mTencent;
    }

    /**
     * @param mTencent the mTencent to set
     */
    public void setTencent(Tencent mTencent) {
        // Replaces the instance used by later sendReq calls.
        this.mTencent = mTencent;
    }

}

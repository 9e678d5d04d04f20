/*
 * Wraps a third-party share SDK behind one base class. Subclasses supply the SDK checks and
 * actions, and the public final entry points run them only after validate passes.
 * openSharePlatformApp, sendReq and sendResp each call validate, which checks initialization, then
 * installation, then API support. On the first failure it stores a message in mValidateTip, which
 * is then shown as a long toast. The constructor calls isInitialized and registerApp on the
 * subclass before the subclass constructor body has run.
 */
package dev.tools.share.api;

import android.content.Context;

import dev.tools.share.ShareParam;
import dev.tools.share.SharePlatform;
import dev.widget.DevToast;

import java.text.MessageFormat;

public abstract class ShareApi {

    protected Context mContext;
    protected String mAppKey;
    /**
     * Display name put into the validation messages; it stays null unless a subclass sets it, and
     * MessageFormat then prints the word null.
     */
    protected String mSharePlatformName;

    /**
     * Written only by validate and read right after it returns false, so it holds the latest
     * failure message.
     */
    private String mValidateTip;

    public ShareApi(Context context, String appKey) {
        super();
        mContext = context;
        mAppKey = appKey;

        // 注册到第三方分享平台
        if (isInitialized()) {
            // Runs before subclass fields are assigned, so a subclass whose isInitialized checks
            // its own SDK field sees null here and registration is skipped.
            registerApp();
        }
    }

    /**
     * 生成消息标识，用于第三方应用程序唯一标识一个请求
     */
    protected String buildTransaction(String type) {
        // Appends the current time in milliseconds to the type, e.g. "yx_share" at time 12345
        // gives "yx_share12345"; a null type yields just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public final void openSharePlatformApp(SharePlatform platform) {
        if (this.validate(platform)) {
            this.openApp();
        } else {
            DevToast.showLongToast(mContext, mValidateTip);
        }
    }

    public final void sendReq(SharePlatform platform, ShareParam shareParam) {
        if (this.validate(platform)) {
            sendReq(shareParam);
        } else {
            DevToast.showLongToast(mContext, mValidateTip);
        }
    }

    public final void sendResp(SharePlatform platform, ShareParam shareParam) {
        if (this.validate(platform)) {
            sendResp(shareParam);
        } else {
            DevToast.showLongToast(mContext, mValidateTip);
        }
    }

    // 是否初始化完成
    protected abstract boolean isInitialized();

    // 注册第三方平台
    protected abstract void registerApp();

    // 取消注册第三方平台
    protected abstract void unRegisterApp();

    // 是否已经完成注册
    protected abstract boolean isRegistered();

    // 是否安装第三方应用
    protected abstract boolean isInstalled();

    // 应用是否支持相关API
    protected abstract boolean isAppSupportApi();

    // 打开第三方应用
    protected abstract void openApp();

    // 发起请求
    protected abstract boolean sendReq(ShareParam param);

    // 响应请求
    protected abstract boolean sendResp(ShareParam param);

    /**
     * The checks run in a fixed order and stop at the first failure, so only one message is kept;
     * the method returns true only when all three pass.
     */
    private boolean validate(SharePlatform platform) {
        // 0.是否初始化完成
        if (!isInitialized()) {
            mValidateTip = MessageFormat.format("{0}初始化失败,请检查{0}客户端", mSharePlatformName);
            return false;
        }

        // 1.是否安装第三方应用
        if (!isInstalled()) {
            mValidateTip = MessageFormat.format("未安装{0}客户端,请先安装", mSharePlatformName);
            return false;
        }

        // 2.是否支持接口
        if (!isAppSupportApi()) {
            mValidateTip = MessageFormat.format("{0}当前版本不支持此操作", mSharePlatformName);
            return false;
        }

        return true;
    }
}

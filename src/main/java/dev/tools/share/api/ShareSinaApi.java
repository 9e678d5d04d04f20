/*
 * Shares a web page to Weibo. The constructor sets the platform name and creates the Weibo API.
 * The checks ask that API whether it exists, whether the app is installed and whether it supports
 * the API. sendReq builds a multi-message request, and handleWeiboResponse passes a received
 * Intent to the SDK so the result can be read.
 */
package dev.tools.share.api;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import dev.tools.share.ShareParam;

public class ShareSinaApi extends ShareApi {
    /**
     * 新浪微博API实例.
     */
    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * 构造函数
     */
    public ShareSinaApi(Context context, String appKey) {
        super(context, appKey);
        // Set after super returns, so the name is in place for validate but not during the base
        // constructor.
        mSharePlatformName = "微博";

        // 创建微博API实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, mAppKey);
    }

    @Override
    protected boolean isInitialized() {
        // validate calls this first, which keeps isInstalled and isAppSupportApi from running on a
        // null API.
        return mWeiboShareAPI != null;
    }

    @Override
    protected void registerApp() {
        mWeiboShareAPI.registerApp();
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
        return mWeiboShareAPI.isWeiboAppInstalled();
    }

    @Override
    protected boolean isAppSupportApi() {
        return mWeiboShareAPI.isWeiboAppSupportAPI();
    }

    @Override
    protected void openApp() {
        ;
    }

    /**
     * 用于接收从第三方或者微博客户端唤起微博组件的广播消息。
     *
     * @param intent 注册的BroadcastReceiver中收到的Intent对象
     */
    public void handleWeiboResponse(Intent intent) {
        // mContext must implement IWeiboHandler.Response, which receives the parsed result.
        mWeiboShareAPI.handleWeiboResponse(intent, (IWeiboHandler.Response) mContext);
    }

    @Override
    protected boolean sendReq(ShareParam param) {
        // The text object is added only when the reported support level is at least 10351; below
        // that, only the webpage object is sent.
        int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        if (supportApi >= 10351) {
            weiboMessage.textObject = getTextObj(param);
        }
        weiboMessage.mediaObject = getWebpageObj(param);
        // 用transaction唯一标识一个请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // Uses the raw millisecond time as the transaction rather than buildTransaction, so no
        // type prefix is added.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);
        // Returns false even after sendRequest is called.
        return false;
    }

    @Override
    protected boolean sendResp(ShareParam param) {
        return false;
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj(ShareParam param) {
        TextObject textObject = new TextObject();
        // The text body is the title, not the description.
        textObject.text = param.getTitle();
        return textObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(ShareParam param) {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID on each call gives each webpage object its own identity.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = param.getTitle();
        mediaObject.description = param.getDescription();
        // 设置 Bitmap 类型的图片到网页对象里
        mediaObject.setThumbImage(param.getThumb(mContext));
        mediaObject.actionUrl = param.getUrl();
        return mediaObject;
    }
}

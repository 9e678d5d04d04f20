/*
 * Wraps the WeChat SDK behind the ShareApi hooks so a share can go to a chat or to the timeline.
 * The constructor builds the SDK handle from the context and app key. registerApp and
 * unRegisterApp keep the registered flag in step with the SDK. sendReq turns a ShareParam into a
 * webpage message with a PNG thumbnail and sends it.
 */
package dev.tools.share.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dev.tools.share.ShareParam;

import java.io.ByteArrayOutputStream;

/**
 *微信分享api
 */
public class ShareWXApi extends ShareApi {

    private IWXAPI wxApi;
    /**
     * Set from registerApp's return value, so a failed registration leaves it false.
     */
    private boolean registered = false;

    public ShareWXApi(Context context, String appKey) {
        super(context, appKey);
        mSharePlatformName = "微信";
        wxApi = WXAPIFactory.createWXAPI(mContext, mAppKey);
    }

    @Override
    protected void registerApp() {
        registered = wxApi.registerApp(mAppKey);
    }

    @Override
    protected void unRegisterApp() {
        wxApi.unregisterApp();
        registered = false;
    }

    @Override
    protected boolean isInitialized() {
        return wxApi != null;
    }

    @Override
    protected boolean isRegistered() {
        return registered;
    }

    @Override
    protected boolean isInstalled() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    protected boolean isAppSupportApi() {
        return wxApi.isWXAppSupportAPI();
    }

    @Override
    protected void openApp() {
        wxApi.openWXApp();
    }

    @Override
    protected boolean sendReq(ShareParam param) {
        // A null param skips the SDK entirely and reports false.
        boolean result = false;
        if (param != null){
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("wx_share");
            req.message = getWXMediaMessage(param);
            // For any other sense the scene field is left unset.
            switch (param.getShareSense()) {
                case SceneSession:
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    break;
                case SceneTimeline:
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    break;
                default:
                    break;
            }
            result = wxApi.sendReq(req);
        }
        return result;
    }

    @Override
    protected boolean sendResp(ShareParam param) {
        return false;
    }

    private WXMediaMessage getWXMediaMessage(ShareParam param) {
        WXMediaMessage.IMediaObject mediaObject = null;
        // Any type other than image or text becomes a webpage object carrying the param's URL.
        switch (param.getShareMediaObjeck()) {
            case ImageObject:
                break;
            case TextObject:
                break;
            default:
                WXWebpageObject webPageObject = new WXWebpageObject();
                webPageObject.webpageUrl = param.getUrl();
                mediaObject = webPageObject;
        }

        WXMediaMessage message = new WXMediaMessage(mediaObject);
        message.title = param.getTitle();
        message.description = param.getDescription();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The thumbnail is PNG-encoded and its bytes are stored on the message. PNG is lossless,
        // so the quality value of 100 does not change the output.
        param.getThumb(mContext).compress(Bitmap.CompressFormat.PNG, 100, bos);
        message.thumbData = bos.toByteArray();
        return message;
    }
}

/*
 * Shares an image-and-text message to Renren. The constructor gets the share component and
 * initializes it from a comma-separated key. All checks return true. sendReq builds the message
 * and sends it with the listener taken from ShareParam.
 */
package dev.tools.share.api;

import android.content.Context;

import com.renn.sharecomponent.MessageTarget;
import com.renn.sharecomponent.RennShareComponent;
import com.renn.sharecomponent.message.RennImgTextMessage;

import dev.tools.share.ShareParam;

public class ShareRenrenApi extends ShareApi {

    private RennShareComponent shareComponent;

    public ShareRenrenApi(Context context, String appKey) {
        super(context, appKey);

        shareComponent = RennShareComponent.getInstance(mContext);
        // appKey must hold at least three comma-separated parts, e.g. "a,b,c" gives a, b and c;
        // fewer parts throw ArrayIndexOutOfBoundsException, and any extra parts are ignored.
        String[] renrenKeys = appKey.split(",");
        shareComponent.init(renrenKeys[0], renrenKeys[1], renrenKeys[2]);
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
        RennImgTextMessage message = new RennImgTextMessage();
        message.setThumbData(param.getThumb(mContext));
        message.setUrl(param.getUrl());
        message.setDescription(param.getDescription());
        message.setTitle(param.getTitle());

        // The listener is set on the shared component before sending, so it receives this
        // message's result; each later call replaces it.
        shareComponent.setSendMessageListener(param.getSendMessageListener());
        shareComponent.sendMessage(message, MessageTarget.TO_RENREN);

        // Returns false even after the message is handed to the component.
        return false;
    }

    @Override
    protected boolean sendResp(ShareParam param) {
        return false;
    }
}

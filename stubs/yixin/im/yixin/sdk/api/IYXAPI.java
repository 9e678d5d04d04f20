// Stand-in for the Yixin SDK (im.yixin.sdk.api): the Yixin app's API.
package im.yixin.sdk.api;

public interface IYXAPI {
    boolean registerApp();

    void unRegisterApp();

    boolean isYXAppInstalled();

    boolean isSupportOauth();

    boolean sendRequest(SendMessageToYX.Req req);
}

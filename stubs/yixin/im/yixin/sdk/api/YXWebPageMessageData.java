// Stand-in for the Yixin SDK (im.yixin.sdk.api): a web page shared to Yixin.
package im.yixin.sdk.api;

public class YXWebPageMessageData implements YXMessage.YXMessageData {
    public String webPageUrl;
}

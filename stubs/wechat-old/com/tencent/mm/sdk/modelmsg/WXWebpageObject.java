// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg): a web page shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}

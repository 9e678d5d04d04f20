// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api): the text of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}

// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share): the Weibo app's answer to a share.
// Without the Weibo app none arrives; the app only names the type in IWeiboHandler.Response.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
}

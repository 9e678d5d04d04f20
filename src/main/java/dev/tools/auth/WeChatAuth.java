/*
 * Starts a WeChat login. It creates an API handle from the shared app key, then checks the handle,
 * the client install and API support in that order. The first check that fails shows a toast; if
 * all pass, it registers and sends an auth request.
 */
package dev.tools.auth;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dev.tools.share.ShareSdk;
import dev.widget.DevToast;

/**
 *微信授权类
 */
public class WeChatAuth {
    public static void login(Context context, final IAuthLoginListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareSdk.shareAppKey.getWeiXinKey());
        if (api == null) {
            DevToast.showLongToast(context, "微信初始化失败,请检查微信客户端");
        } else if (!api.isWXAppInstalled()) {
            DevToast.showLongToast(context, "未安装微信客户端,请先安装");
        } else if (!api.isWXAppSupportAPI()) {
            DevToast.showLongToast(context, "微信当前版本不支持此操作");
        } else {
            api.registerApp(ShareSdk.shareAppKey.getWeiXinKey());
            SendAuth.Req req = new SendAuth.Req();
            // The scope asks for user-info authorization rather than a bare login.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }
}

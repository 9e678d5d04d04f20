/*
 * Turns an order's prepay data into a WeChat pay request and hands it to the WeChat client through
 * its SDK. doPay stops with a toast when there is no prepay data or WeChat is not installed.
 * Otherwise it registers the app id, fills the request and sends it, and a failed send also shows
 * a toast.
 */
package com.ixdador.friend.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dev.pay.IPay;
import dev.pay.PayOrder;
import dev.pay.wx.IWxConfig;
import dev.pay.wx.Prepay;
import dev.widget.DevToast;

/**
 * 微信支付: sends the server's prepay order to the WeChat client; the result comes back to
 * WXPayEntryActivity.
 */
public class WxPay implements IPay {
    private Context mContext;
    private IWxConfig mWxConfig;

    public WxPay(Context context, IWxConfig config) {
        mContext = context;
        mWxConfig = config;
    }

    @Override
    public void doPay(PayOrder po) {
        Prepay prepay = po.prepay;
        if (prepay == null) {
            DevToast.showShortToast(mContext, "订单信息有误,无法支付");
            return;
        }
        // Server values come first; the config only fills in when the prepay field is null, and
        // one app id is used to create, register and fill the request.
        String appId = prepay.appid != null ? prepay.appid : mWxConfig.getAPP_ID();
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        if (!api.isWXAppInstalled()) {
            DevToast.showLongToast(mContext, "未安装微信客户端,请先安装");
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = prepay.partnerid != null ? prepay.partnerid : mWxConfig.getMCH_ID();
        req.prepayId = prepay.prepayid;
        req.nonceStr = prepay.noncestr;
        req.timeStamp = prepay.timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = prepay.sign;
        if (!api.sendReq(req)) {
            DevToast.showShortToast(mContext, "微信支付启动失败");
        }
    }
}

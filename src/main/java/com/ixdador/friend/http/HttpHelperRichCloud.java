/*
 * Requests a payment signature for one order: getUnifiedOrders posts orderId and the apiKey to
 * appWcPay/getUnifiedOrders.do under the cloud base URL and reports the reply through the
 * callback.
 */
package com.ixdador.friend.http;

import android.content.Context;

import dev.tools.afinal.http.AjaxParams;

public class HttpHelperRichCloud extends HttpHelperBase {
    private static StringBuilder getUrlStringBuilder() {
        return new StringBuilder(getHttpUrlRichCloud());
    }

    //获取支付签名
    public static void getUnifiedOrders(Context context,String orderID,AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("appWcPay/getUnifiedOrders.do?");
        AjaxParams params = getAjaxParams(context);
        params.put("orderId",orderID);
        doPost(urlStringBuilder.toString(),params,callBackString);
    }
}

/*
 * Declares Retrofit calls that send and check SMS auth codes using a loosely typed Map body, plus
 * a body-less PUT that unbinds WeChat. Because sendAuthCode's response type is raw, its payload
 * type is unchecked.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface KingsAuthCodeApi {

    /**
     * 发送验证码
     */
    @POST ("communicate/api/sms/send-authcode")
    Call<KingsHttpResponse> sendAuthCode(@Body Map params);

    /**
     * 校验验证码
     */
    @POST ("communicate/api/sms/check-authcode")
    Call<KingsHttpResponse<String>> checkAuthCode(@Body Map params);


    /**
     * 解绑微信
     */
    @PUT("uaa/we-chat/unbind")
    Call<KingsHttpResponse<String>> unBind();
}

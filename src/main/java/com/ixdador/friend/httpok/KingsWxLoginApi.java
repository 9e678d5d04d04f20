/*
 * Declares the two WeChat login calls: one exchanges a code for a token, the other posts the
 * access token and openid as form fields.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.LoginInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KingsWxLoginApi {

    @GET("uaa/we-chat/we-chat-token")
    Call<KingsHttpResponse<String> > getWxCode(@Query("code")String code);

    /**
     * Unlike the other calls, the reply is parsed straight into LoginInfo without the
     * KingsHttpResponse wrapper.
     */
    @POST("uaa/we-chat/login")
    @FormUrlEncoded
    Call<LoginInfo> weChatLogin(@Field("wx_access_token") String wx_access_token,@Field("wx_openid") String wx_openid );


}

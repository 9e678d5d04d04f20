/*
 * Declares the WeChat account binding and registration calls, each sending a map as the request
 * body.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface KingsWxRegisterApi {

    @PUT("uaa/we-chat/bind-without-login")
    Call<KingsHttpResponse<String> >  bindWithout(@Body Map map);


    /**
     * Only this call sets the JSON content type explicitly; bindWithout takes the type the
     * converter gives its body.
     */
    @Headers({"Content-Type:application/json"})
    @POST("uaa/we-chat/register")
    Call<KingsHttpResponse<String> >  weChatRegister(@Body Map map);

}

package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.LoginInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录相关接口
 */

public interface KingsLoginApi {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST ("uaa/oauth/token")
    Call<LoginInfo> login(@Field("username") String params, @Field("password") String same, @Field("grant_type") String grantType);

}

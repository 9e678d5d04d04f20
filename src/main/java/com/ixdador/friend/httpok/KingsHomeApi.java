/*
 * Declares Retrofit calls for home page data and for contact, class and WeChat binding.
 * getHomeByuserId puts the user id in the URL path and returns RichHttpResponse. The other calls
 * are form-encoded and return KingsHttpResponse, and wxBind sends its value as the code field in a
 * PUT.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.home.HomeBean;
import com.ixdador.friend.pojo.Clazz;
import com.ixdador.friend.pojo.Grade;
import com.ixdador.friend.pojo.RichHttpResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 首页相关请求
 */
public interface KingsHomeApi {
    /**
     * 获取首页数据
     *
     */
    @GET("api/homepage/home-page/{userId}")
    Call<RichHttpResponse<HomeBean>> getHomeByuserId(@Path("userId") long userId);

    /**
     * This sends the same userId and roleCode form fields as findTeacherStudent, but returns a
     * list of Clazz rather than Grade.
     */
    @FormUrlEncoded
    @POST("recipe/api/ContactListController/getTeacherContactList")
    Call<KingsHttpResponse<List<Clazz>>> getTeacherContactList(@Field("userId") int userId
            , @Field("roleCode") String roleCode);

    /**
     * 查询学生的班级以及老师的班级、班级下学生 (通讯录,班级圈,课堂扫码里面)
     *
     * @param userId 用户id
     */
    @FormUrlEncoded
    @POST("recipe/api/StudentResource/findTeacherStudent")
    Call<KingsHttpResponse<List<Grade>>> findTeacherStudent(@Field("userId") int userId
            , @Field("roleCode") String roleCode);


    /**
     * 绑定微信
     *
     * @param openId 以 code 字段提交的微信授权值
     */
    @FormUrlEncoded
    @PUT("uaa/we-chat/bind")
    Call<KingsHttpResponse<String>> wxBind(@Field("code") String openId);
}

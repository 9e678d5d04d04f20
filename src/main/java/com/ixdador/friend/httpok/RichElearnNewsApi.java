/*
 * Declares two form-encoded news calls whose .do paths resolve against the Retrofit base URL.
 * getNewsDetail returns its payload as a String, and getNews returns a list of NewsContent.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.news.NewsContent;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RichElearnNewsApi {


    /**
     * Equals the method name getNewsDetail, not its path news/getNewsDetail.do.
     */
    public final static String GET_NEWS_DETAIL = "getNewsDetail";
    /**
     * This Content-Type replaces the form body's media type, so the request carries charset=utf-8.
     * securityMessage goes under the key edu and URL under url.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("news/getNewsDetail.do")
    Call<RichHttpResponse<String>> getNewsDetail(@Field("edu") String securityMessage,
                                                 @Field("schoolId") long schoolId ,
                                                 @Field("url") String URL,
                                                 @Field("type") int type);

    @FormUrlEncoded
    @POST("news/getNewsList.do")
    Call<RichHttpResponse<List<NewsContent>>> getNews(@Field("userId") int userId,
                                                      @Field("schoolId") long schoolId,
                                                      @Field("type") int type,
                                                      @Field("page") int page);

}

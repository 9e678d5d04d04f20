/*
 * Declares form-encoded Retrofit POST calls for news, comments, collections, shares, video and
 * category lists. Paths carry no .do suffix, the v1_6 calls add a path prefix, and all resolve
 * against the Retrofit base URL. Most calls return a KingsHttpResponse envelope, but addShare,
 * getShareList and saveCategoryUser return RichHttpResponse and key their request by schoolId
 * instead of baseId, so one interface hands back two envelope types. Null String arguments are
 * left out of the form body.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.home.HomeNews;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.news.NewsAllType;
import com.ixdador.friend.pojo.news.NewsComment;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.pojo.news.NewsPhoto;
import com.ixdador.friend.pojo.news.NewsType;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RichNewsApi {

    /**
     * The argument named security is sent under the key json, as it is in addCollect, addShare and
     * saveCategoryUser.
     */
    @FormUrlEncoded
    @POST("addComment")
    Call<KingsHttpResponse<String>> addComment(@Field("baseId") long baseId,
                                               @Field("userId") int userId,
                                               @Field("json") String security);
    @FormUrlEncoded
    @POST("addCollect")
    Call<KingsHttpResponse<String>> addCollect(@Field("baseId") long baseId,
                                               @Field("json") String security);

    /**
     * Removal keys on baseId, newsId and userId, whereas addCollect sends only baseId and the json
     * field.
     */
    @FormUrlEncoded
    @POST("deleteCollect")
    Call<KingsHttpResponse<String>> deleteCollect(@Field("baseId") long baseId,
                                                  @Field("newsId") String newsId,
                                                  @Field("userId") int userId);

    @FormUrlEncoded
    @POST("addShare")
    Call<RichHttpResponse<String>> addShare(@Field("schoolId") long schoolId,
                                            @Field("json") String security);

    /**
     * The Java parameter newsId is sent under the key id, unlike deleteCollect, which uses newsId.
     */
    @FormUrlEncoded
    @POST("deleteComment")
    Call<KingsHttpResponse<String>> deleteComment(@Field("baseId") long baseId,
                                                  @Field("userId") int userId,
                                                  @Field("id") String newsId);

    /**
     * Paging is explicit: pageNo and pageSize pass through unchanged as decimal text. categoryId
     * is a String, so a null value leaves that key out of the form.
     */
    @FormUrlEncoded
    @POST("getNews")
    Call<KingsHttpResponse<List<NewsContent>>> getNewsList(@Field("baseId") long baseId,
                                                    @Field("userId") int userId,
                                                    @Field("pageNo") int pageNo,
                                                    @Field("pageSize") int pageSize,
                                                    @Field("categoryId") String categoryId);

    /**
     * Unlike the list calls, the payload is one HomeNews object rather than a list, and no userId
     * is sent.
     */
    @FormUrlEncoded
    @POST("getHomePageNews")
    Call<KingsHttpResponse<HomeNews>> getHomePageNews(@Field("baseId") long baseId,
                                                      @Field("pageNo") int pageNo,
                                                      @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("getBaseVideo")
    Call<KingsHttpResponse<List<NewsContent>>> getBaseVideo(@Field("baseId") long baseId,
                                                            @Field("userId") int userId,
                                                            @Field("pageNo") int pageNo,
                                                            @Field("pageSize") int pageSize);

    //新版本视频接口
    @FormUrlEncoded
    @POST("v1_6/getVideoNews")
    Call<KingsHttpResponse<List<NewsContent>>> getBaseVideo_V1_6(@Field("baseId") long baseId,
                                                                 @Field("categoryId") String type,
                                                                 @Field("pageNo") int pageNo);

    //获取咨询新闻视频类别
    @FormUrlEncoded
    @POST("v1_6/getVideoCategory")
    Call<KingsHttpResponse<List<NewsType>>> getMediaCategoryByUser(@Field("baseId") long baseId);
    /**
     * Uses the same v1_6 prefix as the two calls above. type is an int sent as decimal text, and
     * the result is a list of NewsType, the same shape getNewsByModel returns from its unprefixed
     * path.
     */
    @FormUrlEncoded
    @POST("v1_6/getCategoryByModel")
    Call<KingsHttpResponse<List<NewsType>>> getMediaCategoryByModel(@Field("baseId") long baseId,
                                                               @Field("type") int type);

    /**
     * Comments are fetched by the String newsId and paged with pageNo and pageSize.
     */
    @FormUrlEncoded
    @POST("getCommentList")
    Call<KingsHttpResponse<List<NewsComment>>> getCommentList(@Field("baseId") long baseId,
                                                       @Field("newsId") String newsId,
                                                       @Field("pageNo") int pageNo,
                                                       @Field("pageSize") int pageSize);

    /**
     * The payload is deserialized as a list of NewsContent, not NewsComment as in getCommentList.
     */
    @FormUrlEncoded
    @POST("getCommentListByUser")
    Call<KingsHttpResponse<List<NewsContent>>> getCommentListByUser(@Field("baseId") long baseId,
                                                                @Field("userId") int userId,
                                                                @Field("pageNo") int pageNo,
                                                                @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("getCollectList")
    Call<KingsHttpResponse<List<NewsContent>>> getCollectList(@Field("baseId") long baseId,
                                                          @Field("userId") int userId,
                                                          @Field("pageNo") int pageNo,
                                                          @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("getShareList")
    Call<RichHttpResponse<List<NewsContent>>> getShareList(@Field("schoolId") long schoolId,
                                                           @Field("userId") int userId,
                                                           @Field("pageNo") int pageNo,
                                                           @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("getNewsByModel")
    Call<KingsHttpResponse<List<NewsType>>> getNewsByModel(@Field("baseId") long baseId,
                                                              @Field("type") int type);

    /**
     * Returns a single NewsAllType object for the given baseId and userId.
     */
    @FormUrlEncoded
    @POST("getNewsCategoryByUser")
    Call<KingsHttpResponse<NewsAllType>> getNewsCategoryByUser(@Field("baseId") long baseId,
                                                              @Field("userId") int userId);

    /**
     * The Java parameter baseId is sent under the key schoolId, and the security argument goes
     * under json.
     */
    @FormUrlEncoded
    @POST("saveCategoryUser")
    Call<RichHttpResponse<String>> saveCategoryUser(@Field("schoolId") long baseId,
                                                    @Field("json") String security);

    /**
     * Posts to picDetail and deserializes a list of NewsPhoto. The String id is sent under the key
     * id.
     */
    @FormUrlEncoded
    @POST("picDetail")
    Call<KingsHttpResponse<List<NewsPhoto>>> updateNum(@Field("baseId") long baseId,
                                                    @Field("id") String id);
}

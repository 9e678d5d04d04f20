package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.explore.Venue;
import com.ixdador.friend.bean.explore.VenueRecommend;
import com.ixdador.friend.bean.explore.course.Course;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.bean.http.RichPagingBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 与发现相关的 Api
 */

public interface KingsExploreApi {
    /**
     * 获取场馆信息
     *
     */
    @POST("exploratorium/api/exploratorium/findDetail")
    Call<KingsHttpResponse<Venue>> getVenue(@Body Venue venue);


    /**
     * 获取场馆列表
     *
     * @param richPagingBody 分页请求参数
     * */
    @POST("exploratorium/api/exploratorium/findAllByFactorAndPage")
    Call<KingsHttpResponse<Page<List<Venue>>>> getVenueList(@Body RichPagingBody richPagingBody);

    /**
     * 获取场馆课程
     *
     */
    @POST("teachcenter/api/findExploratoriumCourse")
    Call<KingsHttpResponse<List<Course>>> getVenueCourseList(@Body Map map);

    /**
     * 获取Recommend场馆列表
     *
     * @param richPagingBody 分页请求参数
     * */
    @POST("exploratorium/api/exploratoriumRecommend/findAllByFactorAndPage")
    Call<KingsHttpResponse<Page<List<VenueRecommend>>>> getVenueRecommendList(@Body RichPagingBody richPagingBody);
}

package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ChildPerform;
import com.ixdador.friend.bean.course.ChildPerformSend;
import com.ixdador.friend.bean.course.Comment;
import com.ixdador.friend.bean.course.LabelAll;
import com.ixdador.friend.bean.course.RequestObject;
import com.ixdador.friend.bean.evalute.Label;
import com.ixdador.friend.bean.evalute.ParentComment;
import com.ixdador.friend.bean.http.RichPagingBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 评价小孩表现
 */
public interface KingsEvaluateApi {

    /**
     * 老师和家长获取小孩的表现信息
     */
    @POST ("evaluation/api/evaluations-child")
    Call<KingsHttpResponse<List<ChildPerform>>> getChildPerform(@Body ChildPerformSend childPerformSend);


    /**
     * 根据课程id获取小孩的表现
     */
    @POST ("evaluation/api/evaluation")
    Call<KingsHttpResponse<ChildPerform>> getChildPerformByLesson(@Body ChildPerformSend childPerformSend);


    /**************************  家长评价接口    ***********************/
    /**
     * 根据课程类型和用户类型获取评价标签
     */
    @GET("evaluation/api/evaluation-category-labels/{type}/{modelType}")
    Call<KingsHttpResponse<List<Label>>> getEvaluationCustomLabel(@Path("type") int type, @Path("modelType") int modelType);

    /**
     * 家长评价
     */
    @POST ("evaluation/api/create-evaluations")
    Call<KingsHttpResponse<ParentComment>> submitStudentComment(@Body ParentComment evaluation);
    /**
     *家长批量提交评价
     */
    @POST ("evaluation/api/create-evaluations-batch")
    Call<KingsHttpResponse<String>> submitComment(@Body List<ParentComment> evaluation);

    /**
     * 获取评价汇总标签
     * @param comment 查询条件
     */
    @POST ("evaluation/api/evaluation-summary")
    Call<KingsHttpResponse<LabelAll>> getParentCommentLabel(@Body Comment comment);


    /**
     * 获取全部评价
     * @param requestObject 查询条件
     */
    @POST ("evaluation/api/evaluation-all")
    Call<KingsHttpResponse<List<ParentComment>>> getParentAllComment(@Body RequestObject requestObject);



    /***********************家长查询评论******************************/
    /**
     * 分页获取评价
     * @param body 条件
     */
    @POST ("evaluation/api/evaluations")
    Call<KingsHttpResponse<List<ParentComment>>> getParentComment(@Body RichPagingBody body);
}

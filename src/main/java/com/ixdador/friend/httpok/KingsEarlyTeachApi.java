/*
 * Declares Retrofit calls for the course, reservation, rescheduling, class-summary, credit-hour
 * and assessment endpoints. Most return KingsHttpResponse and so fit KingsCallBack, but
 * getCourseandTeacher, getHotCourses and getAllCourses return RichHttpResponse, and
 * teacherApplyTest uses a raw KingsHttpResponse with no payload type. Request shapes differ by
 * endpoint: the v1_1 list queries post a loosely typed Map, the detail lookups put long ids in the
 * URL path, getAllCourses sends category type, page and page size as query parameters, and
 * getRecordByUserId sends page and userId as form fields.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ApplyTest;
import com.ixdador.friend.bean.course.BookChildren;
import com.ixdador.friend.bean.course.BookClassAll;
import com.ixdador.friend.bean.course.ChildTest;
import com.ixdador.friend.bean.course.ChildTestDetail;
import com.ixdador.friend.bean.course.Children;
import com.ixdador.friend.bean.course.ChooseCondition;
import com.ixdador.friend.bean.course.ClassHourRecord;
import com.ixdador.friend.bean.course.ClassSummary;
import com.ixdador.friend.bean.course.ClassSummaryDTO;
import com.ixdador.friend.bean.course.CourseandTeacher;
import com.ixdador.friend.bean.course.CreditHour;
import com.ixdador.friend.bean.course.CurriculumChild;
import com.ixdador.friend.bean.course.EarlyTeachCourses;
import com.ixdador.friend.bean.course.LeaveHistory;
import com.ixdador.friend.bean.course.LeaveReason;
import com.ixdador.friend.bean.course.LeaveResult;
import com.ixdador.friend.bean.course.ReserveResult;
import com.ixdador.friend.bean.course.ReserveSend;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.bean.course.SignSuccess;
import com.ixdador.friend.bean.course.SignUpSend;
import com.ixdador.friend.bean.course.TestSubject;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.pojo.RichHttpResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Several write calls share one body type: getCancelOrder, teacherAgree, getApplyLeave and
 * getCancelBook all post a LeaveReason. ChildTest is both the body and the result of applyTest,
 * and it is also the body for getAllParentTest. Map bodies are not type-checked, so their keys
 * must match what the server expects. Canleave places a long time value straight into the path.
 * Among the v1_1 Map posts, only getReservedCourse and getBookedCourse set the JSON Content-Type
 * header explicitly.
 */
public interface KingsEarlyTeachApi {

    /******************************v1.1 接口 *************************** **/

    /**
     * 我的课表学生
     */
    @POST("teachcenter/api/v1_1/reserve-student-teacher")
    Call<KingsHttpResponse<List<CurriculumChild>>> getTeacherMyStudent(@Body Map query);
    /**
     * 我的课表
     */
    @POST("teachcenter/api/v1_1/lessons-teacher")
    Call<KingsHttpResponse<List<EarlyTeachCourses>>> getTeacherMyCurriculum(@Body Map query);

    /**
     * 我的调课
     */
    @POST("teachcenter/api/v1_1/leaves-teacher")
    Call<KingsHttpResponse<List<LeaveHistory>>> getTeacherLeave(@Body Map query);

    /**
     * 我的总结
     */
    @POST("teachcenter/api/v1_1/lessons-summary-teacher")
    Call<KingsHttpResponse<List<ClassSummary>>> getTeacherClassSummary(@Body Map query);

    /**
     * v1.1课程筛选
     */
    @POST("teachcenter/api/v1_1/courses-agegroup")
    Call<KingsHttpResponse<List<EarlyTeachCourses>>> ScreenCourse(@Body Map query);

    /**
     * 预约课程-我的预约
     */
    @POST("teachcenter/api/v1_1/reserve-lesson-teacher")
    Call<KingsHttpResponse<List<ReservedCourse>>> getTeacherReserve(@Body Map query);

    /**
     * 课时记录（分页）
     */
    @FormUrlEncoded
    @POST("finance/api/account/findRecordByUserId")
    Call<KingsHttpResponse<List<ClassHourRecord>>> getRecordByUserId(@Field("page") int page, @Field("userId") int userId);

    /**
     * 获取用户课时
     */
    @GET("finance/api/account/credit-hour")
    Call<KingsHttpResponse<CreditHour>> getMyCreditHour();

    /**
     * 【预约课程】 获取已预约课程列表（v1.1 接口）
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/v1_1/reserved-lessons")
    Call<KingsHttpResponse<List<ReservedCourse>>> getReservedCourse(@Body Map query);

    /**
     * 【预约课程】 获取已上课程列表
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/v1_1/booked-class-all")
    Call<KingsHttpResponse<List<BookClassAll>>> getBookedCourse(@Body Map query);

    /**
     * 指定课程和用户的已上课程详情
     */
    @GET("teachcenter/api/courses-detail/{courseId}/{userId}")
    Call<KingsHttpResponse<BookClassAll>> getBookedCourseDetail(@Path("courseId") long courseId, @Path("userId") long userId);

    /**
     * 试听课程
     */
    @GET("teachcenter/api/lessons-experience/{type}")
    Call<KingsHttpResponse<List<EarlyTeachCourses>>> getLessonsExperience(@Path("type") int type);


    /**
     * 预约课程-提交订单
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/reserve-lesson")
    Call<KingsHttpResponse<ReserveResult>> reserveLesson(@Body ReserveSend reserveSend);

    /**
     * 预约课程-取消预约(老师放弃)
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/cancel-reserve-lesson")
    Call<KingsHttpResponse<String>> getCancelOrder(@Body LeaveReason leaveSend);
    /**
     * 预约课程-老师同意试听课的预约课程
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/reserve-lesson-audit")
    Call<KingsHttpResponse<String>> teacherAgree(@Body LeaveReason leaveSend);


    /**
     * 获取课程筛选条件
     */
    @GET("teachcenter/api/courses-criteria")
    Call<KingsHttpResponse<ChooseCondition>> getChoosing();

    /**
     * 指定课程id课程详情
     */
    @GET("teachcenter/api/courses-in-detail/{courseId}")
    Call<RichHttpResponse<CourseandTeacher>> getCourseandTeacher(@Path("courseId") long courseId);

    /**
     * 指定分类下的热门课程列表
     */
    @GET("teachcenter/api/v_2/courses/category/{categoryId}/hot")
    Call<RichHttpResponse<List<EarlyTeachCourses>>> getHotCourses(@Path("categoryId") long categoryId);


    /**
     * 查询所有的课程
     */
    @GET("teachcenter/api/getAllCourses")
    Call<RichHttpResponse<Page<List<EarlyTeachCourses>>>> getAllCourses(@Query("cateGoryType")int cateGoryType,
                                                                        @Query("page")int page, @Query("pageSize")int pageSize);

    /**
     * 根据课程id查询可以调课的学生列表
     */
    @GET("teachcenter/api/can-book-classes/{courseId}")
    Call<KingsHttpResponse<List<BookChildren>>> getBookChildren(@Path("courseId") long courseId);

    /**
     * 获取所有的孩子信息
     */
    @GET("uaa/api/children")
    Call<KingsHttpResponse<List<Children>>> getAllChildren();

    /**
     * 【预约课程】 获取已预约课程列表
     */
    @GET("teachcenter/api/getMyReservedLessons")
    Call<KingsHttpResponse<List<ReservedCourse>>> getMyReservedLessons();


    /**
     * 【调课】查询调课历史记录
     */
    @POST("teachcenter/api/v1_1/leave-history")
    Call<KingsHttpResponse<List<LeaveHistory>>> getLeaveHistory(@Body Map query);
    /**
     * 【调课】 查询调课详情
     */
    @GET("teachcenter/api/leave/{id}")
    Call<KingsHttpResponse<LeaveHistory>> getLeaveDetails(@Path("id") long id);

    /**
     * 【调课】查询是否能调课
     */
    @GET("teachcenter/api/leave-check/{time}")
    Call<KingsHttpResponse<String>> Canleave(@Path("time") long time);

    /**
     * 【调课】提交调课
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/apply-leave")
    Call<KingsHttpResponse<LeaveResult>> getApplyLeave(@Body LeaveReason leaveSend);

    /**
     * 【调课】取消已上的课程
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/cancel-class")
    Call<KingsHttpResponse<String>> getCancelBook(@Body LeaveReason leaveSend);
    /**
     * 【调课】老师提交课堂总结
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/class-summaries")
    Call<KingsHttpResponse<ClassSummaryDTO>> finishSummary(@Body ClassSummaryDTO classSummaryDTO);

    /**
     * 预约体验课程
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/book-lesson-experience")
    Call<KingsHttpResponse<SignSuccess>> bookLessonExperience(@Body Map reserveSend);

    /**
     * 我的课表 查看指定课程详情列表
     */
    @GET("teachcenter/api/reserve-student/{id}")
    Call<KingsHttpResponse<List<CurriculumChild>>> getTeacherMyCurriculumDetails(@Path("id") long id);


    /**
     * 预约课程-获取课程信息
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/book-class")
    Call<KingsHttpResponse<SignSuccess>> getSignup(@Body SignUpSend signUpSend);

    /**
     * 【评测】获取当前孩子的所有评测
     */
    @GET("teachcenter/api/assessment-applies")
    Call<KingsHttpResponse<List<ChildTest>>> getaAssessmentApplies();

    /**
     * 【评测】根据testid获取评测详情
     */
    @GET("teachcenter/api/assessment-result-applyid/{assessmentApplyId}")
    Call<KingsHttpResponse<ChildTestDetail>> getTestDetail(@Path("assessmentApplyId") long applyId);

    /**
     * 【评测】获取所有的评测
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/assessment-parent")
    Call<KingsHttpResponse<List<ChildTest>>> getAllParentTest(@Body ChildTest subjectId);


    /**
     * 【评测】获取年龄段测试题目
     */
    @GET("teachcenter/api/assessments-agegroupid/{ageid}")
    Call<KingsHttpResponse<List<TestSubject>>> getAssessmentsAgegroupid(@Path("ageid") long ageid);


    /**
     * 【评测】评测
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/assessment-applies")
    Call<KingsHttpResponse<ChildTest>> applyTest(@Body ChildTest applyTest);

    /**
     * 【评测】提交评测
     */
    @Headers("Content-Type:application/json")
    @POST("teachcenter/api/assessment-results-batch")
    Call<KingsHttpResponse> teacherApplyTest(@Body List<ApplyTest> applyTest);


}

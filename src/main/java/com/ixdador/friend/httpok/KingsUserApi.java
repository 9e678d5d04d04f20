/*
 * Declares the Retrofit calls for the user-facing services: friends and groups under communicate,
 * accounts, children, passwords and feedback under uaa, coin balance, orders and refunds under
 * finance, and kindergarten attendance, entry and exit records, morning checks and leave requests
 * under recipe. Each method only describes one HTTP request; the Call it returns does nothing
 * until executed or enqueued, and its body is parsed into KingsHttpResponse, typed where the data
 * shape is known. @Path values are escaped into the path, @Query values appended to the URL, and
 * @Field values form-encoded into the body.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.LeaveInfo;
import com.ixdador.friend.bean.OrderInfo;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.GroupMember;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.bean.help.Feedback;
import com.ixdador.friend.bean.help.Phone;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.bean.http.RichPagingBody;
import com.ixdador.friend.pojo.CameraAddress;
import com.ixdador.friend.pojo.gold.WalletGoldHistory;
import com.ixdador.friend.pojo.gold.WalletGoldInfo;
import com.ixdador.friend.v2.kindergarten.ClassInfo;
import com.ixdador.friend.v2.kindergarten.KgExceptionInfo;
import com.ixdador.friend.v2.kindergarten.KgInoutInfo;
import com.ixdador.friend.v2.kindergarten.ReportSignInfo;
import com.ixdador.friend.v2.kindergarten.ReportSignStatisticsInfo;
import com.ixdador.friend.v2.kindergarten.morning.MorningInfo;
import com.ixdador.friend.v2.kindergarten.morning.StudentInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KingsUserApi {

    /**
     * A long cannot be null, so the path is always complete; e.g. userId 7 requests
     * communicate/api/user-friends/7, with no body.
     */
    @DELETE("communicate/api/user-friends/{userId}")
    Call<KingsHttpResponse> deleteFriend(@Path("userId")long userId);

    // 建群
    @POST("communicate/api/groups")
    Call<KingsHttpResponse<Groups>> createGroup(@Body Groups group);

    // 拉人入群/邀请
    @POST("communicate/api/groups/operation-applies")
    Call<KingsHttpResponse> groupInvite(@Body List<GroupMember> memberList);

    // 邀请人确认
    @PUT("communicate/api/groups/operation-applies/user")
    Call<KingsHttpResponse> groupInviteConfirm(@Body Map formData);

    // 成员申请入群
    // 1. 申请加入
    @POST("communicate/api/groups/operation-apply")
    @FormUrlEncoded
    Call<KingsHttpResponse> groupJoin(@Field("groupId") long groupId);
    // 2. 群主确认
    @PUT("communicate/api/groups/operation-applies")
    @FormUrlEncoded
    Call<KingsHttpResponse> groupJoinConfirm(@Field("groupId") long groupId, @Field("userId") long userId, @Field("operationapplyId") Integer operationapplyId, @Field("confirm") String confirm);

    // 群成员列表
    @GET("communicate/api/groups/members/{groupId}")
    Call<KingsHttpResponse<List<GroupMember>>> getGroupMemberList(@Path("groupId") long groupId);

    // 群信息
    @GET("communicate/api/groups/{groupId}")
    Call<KingsHttpResponse<Groups>> getGroupById(@Path("groupId") long groupId);

    // 群信息修改
    @PUT("communicate/api/groups")
    Call<KingsHttpResponse> groupModify(@Body Groups groups);

    // 用户的群列表
    @GET("communicate/api/user/groups")
    Call<KingsHttpResponse<List<Groups>>> getGroupList();

    // 解散群
    @DELETE("communicate/api/groups/{groupId}")
    Call<KingsHttpResponse> groupDelete(@Path("groupId") long groupId);

    // 退出群
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "communicate/api/user/groups/groups-members", hasBody = true)
    Call<KingsHttpResponse> groupExit(@Field("groupId") long groupId, @Field("userId") long userId);

    // 群检索
    @GET("communicate/api/groups/query/{input}")
    Call<KingsHttpResponse<List<Groups>>> groupSearch(@Path("input") String input);

    // 查询用户联系人
    @GET("uaa/api/usersByPhone/{input}")
    Call<KingsHttpResponse<User>> getContactsByInput(@Path("input") String input);

    // 查询当前账户信息
    @GET("uaa/api/account")
    Call<KingsHttpResponse<User>> account();

    // 查询“我的”好友列表
    @GET("communicate/api/friends/user-friends")
    Call<KingsHttpResponse<List<User>>> getFriendList();

    // 申请添加好友
    @POST("communicate/api/user-friends/{userId}")
    Call<KingsHttpResponse> applyAddFriend(@Path("userId") long userId, @Body Map info);

    // 确认添加好友
    @POST("communicate/api/user-friends/reply/{userId}")
    Call<KingsHttpResponse> confirmApplyAddFriend(@Path("userId") long userId,@Body Map info);

    // 查询用户佳禾币
    @GET("finance/api/account/credit-hour")
    Call<KingsHttpResponse<WalletGoldInfo>> getGoldInfo();

    // 佳禾币签到
    @POST("finance/api/gold/sigIn")
    Call<KingsHttpResponse> goldSignin();

    // 佳禾币签到记录
    @POST("finance/api/gold/findHistoryList")
    Call<KingsHttpResponse<Page<List<WalletGoldHistory>>>> goldHistory(@Body RichPagingBody info);

    // 佳禾币转让
    @POST("finance/api/gold/change-gold")
    @FormUrlEncoded
    Call<KingsHttpResponse> goldChange(@Field("code")String code);

    // 佳禾币用户注册
    @POST("finance/api/gold/register")
    @FormUrlEncoded
    Call<KingsHttpResponse> goldRegister(@Field("userId") long userId);

    // 查询孩子
    @GET("uaa/api/findChildrenMsg/{childId}")
    Call<KingsHttpResponse<User>> getChildDetailsByuserId(@Path("childId") long childId);

    // 查询等级课堂列表
    @GET("/recipe/api/grade-class-with-permission/tree-app")
    Call<KingsHttpResponse<List<ClassInfo>>> getClassList();

    // 幼儿园
    // 考勤查询
    @GET("recipe/api/attendances/abnormal")
    Call<KingsHttpResponse<Page<List<ReportSignInfo>>>> getSignList_ab(@Query("page") int page,@Query("size") int size,@Query("date") String date);

    @GET("recipe/api/attendances/normal")
    Call<KingsHttpResponse<Page<List<ReportSignInfo>>>> getSignList_nor(@Query("page") int page,@Query("size") int size,@Query("date") String date);

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path, unlike the relative abnormal and normal paths above; both forms
     * reach the same URL only when the base URL has no path beyond the host.
     */
    @GET("/recipe/api/attendances")
    Call<KingsHttpResponse<Page<List<ReportSignInfo>>>> getSignList_all(@Query("page") int page,@Query("size") int size,@Query("date") String date);

    /**
     * Returns one statistics object for the date rather than a page, so it takes no page or size;
     * like the line above, the leading slash anchors it at the host root.
     */
    @GET("/recipe/api/attendances/statistics")
    Call<KingsHttpResponse<ReportSignStatisticsInfo>> getSignStatistics(@Query("date") String date);

    /**
     * The class filter is a path segment here, escaped by Retrofit, so a null classId fails when
     * the request is built instead of being omitted like a null query value.
     */
    @GET("/recipe/api/attendances/abnormal/{classId}")
    Call<KingsHttpResponse<Page<List<ReportSignInfo>>>> getSignList_ab_class(@Path("classId") String classId, @Query("page") int page, @Query("size") int size, @Query("date") String date);

    /**
     * Mirrors getSignList_ab_class for normal records; classId precedes the queries, e.g. class
     * "3", page 1, size 10 gives /recipe/api/attendances/normal/3?page=1&size=10&date=….
     */
    @GET("/recipe/api/attendances/normal/{classId}")
    Call<KingsHttpResponse<Page<List<ReportSignInfo>>>> getSignList_nor_class(@Path("classId") String classId, @Query("page") int page, @Query("size") int size, @Query("date") String date);

    /**
     * The all-records variant puts an extra class segment before the id, unlike the abnormal and
     * normal class variants, which place classId directly after the category.
     */
    @GET("/recipe/api/attendances/class/{classId}")
    Call<KingsHttpResponse<Page<List<ReportSignInfo>>>> getSignList_all_class(@Path("classId") String classId, @Query("page") int page, @Query("size") int size, @Query("date") String date);

    /**
     * Class-level counterpart of getSignStatistics; date stays a query value and is left out when
     * null.
     */
    @GET("/recipe/api/attendances/statistics/{classId}")
    Call<KingsHttpResponse<ReportSignStatisticsInfo>> getSignStatistics_class(@Path("classId") String classId,@Query("date") String date);

    // 出入园查询
    @GET("recipe/api/inouts")
    Call<KingsHttpResponse<Page<List<KgInoutInfo>>>> getInoutList_manager(@Query("date") String date, @Query("page") int page, @Query("size") int size);

    /**
     * Parent-side list under inouts/users; unlike the manager list it takes no class filter, and
     * like it the query order is date, page, size rather than page, size, date.
     */
    @GET("recipe/api/inouts/users")
    Call<KingsHttpResponse<Page<List<KgInoutInfo>>>> getInoutList_parent(@Query("date") String date, @Query("page") int page, @Query("size") int size);

    /**
     * Shares the path with getInoutList_manager and sends the class filter as a query value, so a
     * null classId produces the same request as the unfiltered method.
     */
    @GET("recipe/api/inouts")
    Call<KingsHttpResponse<Page<List<KgInoutInfo>>>> getInoutList_manager_class(@Query("date") String date, @Query("classId") String classId, @Query("page") int page, @Query("size") int size);

    //异常信息
    @GET("recipe/api/inouts/abnormal")
    Call<KingsHttpResponse<List<KgExceptionInfo>>> getExceptionList_manager(@Query("date") String date);

    /**
     * Same path as getExceptionList_manager with classId added as a query; the reply is a plain
     * list, not a page, so there is no paging.
     */
    @GET("recipe/api/inouts/abnormal")
    Call<KingsHttpResponse<List<KgExceptionInfo>>> getExceptionList_manager_class(@Query("date") String date, @Query("classId") String classId);

    /**
     * Parent-side abnormal records under inouts/users, filtered only by date.
     */
    @GET("recipe/api/inouts/users/abnormal")
    Call<KingsHttpResponse<List<KgExceptionInfo>>> getExceptionList_parent(@Query("date") String date);

    // 摄像头列表
    @GET("recipe/api/cameras-list")
    Call<KingsHttpResponse<List<CameraAddress>>> getCameraList();

    // 晨检详情
    @GET("recipe/api/morning-check/user-info/{userId}")
    Call<KingsHttpResponse<List<MorningInfo>>> morningList(@Path("userId") long userId);

    // 晨检报告
    @POST("recipe/api/add-morning")
    Call<KingsHttpResponse> addMorning(@Body Map info);

    // 班级宝贝列表
    @GET("recipe/api/class-teacher/user-list/{roleCode}")
    Call<KingsHttpResponse<Page<List<StudentInfo>>>> kgStudentsList(@Path("roleCode") String roleCode,@Query("page") int page, @Query("pageSize") int pageSize);

    // :user-info 查询请假历史
    @GET("recipe/api/leave/getLeaveListByUserId/{userId}")
    Call<KingsHttpResponse<Page<List<LeaveInfo>>>> getLeaveList(@Path("userId") long userId, @Query("page") int page, @Query("pageSize") int pageSize);

    // 查询审核历史
    @POST("recipe/api/leave/getLeaveList")
    Call<KingsHttpResponse<Page<List<LeaveInfo>>>> getTeacherLeaveList(@Body Map params);

    // 请假申请
    @POST("recipe/api/leave/save")
    Call<KingsHttpResponse> leaveApply(@Body Map params);

    // 老师查询可审核人
    @FormUrlEncoded
    @POST("recipe/api/leave/getAuditPerson")
    Call<KingsHttpResponse<List<User>>> getLeaveManagerUserList(@Field("roleCode")String roleCode);

    // 查询请假申请人
    @GET("recipe/api/leave/getApplyPerson")
    Call<KingsHttpResponse<List<User>>> getLeaveApplyUserList();

    // 请求假条详情
    @POST("recipe/api/leave/getLeaveDetail")
    @FormUrlEncoded
    Call<KingsHttpResponse<LeaveInfo>> getLeaveDetail(@Field("leaveId") int leaveId);

    // 审批假条
    @POST("recipe/api/leave/doLeaveAudit")
    Call<KingsHttpResponse> handleLeaveApply(@Body LeaveInfo leaveInfo);
    // 幼儿园

    // 七牛上传凭证
    @GET("uaa/api/qiniu-token/{bucket}")
    Call<KingsHttpResponse<String>> getQiNiuToken(@Path("bucket") String bucketName);

    // 问题反馈请提交
    @POST("uaa/api/feedback-create")
    Call<KingsHttpResponse<Feedback>> createFeedback(@Body Feedback feedback);

    // 问题反馈请求
    @GET("uaa/api/feedbacks-user")
    Call<KingsHttpResponse<List<Feedback>>> getFeedbacks();

    // :user-info 编辑用户个人信息   User
    @POST("uaa/api/updateUserMsg")
    Call<KingsHttpResponse<User>>  updateUserMsg(@Body  User friend);

    // :user-info 编辑孩子信息
    @POST("uaa/api/updateChildrenMsg")
    Call<KingsHttpResponse<User>> updateChildren(@Body User child);

    // :user-info 删除孩子信息
    @DELETE("uaa/api/deleteChildren/{childId}")
    Call<KingsHttpResponse<String>> deleteChildById(@Path("childId")long childId);

    // :user-info 通过 id 查询好友信息
    @GET("uaa/api/usersById/{userId}")
    Call<KingsHttpResponse<User>>  getFriendByuserId(@Path("userId") long friendId);

    // :user-info 注册新用户
    @POST("uaa/api/register")
    Call<KingsHttpResponse<String>> register(@Body Map user);

    // :user-info 绑定或者登录
    @POST("uaa/api/update-user-login")
    Call<KingsHttpResponse<User>>  updateUserLogin(@Body  Map  json);

    // :user-info 更新账号信息
    @POST("uaa/api/account")
    Call<KingsHttpResponse<String>>  updateAccount(@Body  User user);

    // :user-info 添加孩子
    @POST("uaa/api/addChildren")
    Call<KingsHttpResponse<List<User>>> addchildren(@Body List<User> users);

    // :user-info 修改密码
    @POST("uaa/api/account/change-password")
    Call<KingsHttpResponse> changePassword(@Body Map  map);

    /**
     * Like changePassword, sends the whole map as the converter-serialised body, so every key the
     * caller puts in the map is sent.
     */
    @POST("uaa/api/account/reset-user-password")
    Call<KingsHttpResponse> forgetPassword(@Body Map mapReset);

    /**
     * orderId and ticketID are primitives and always sent; periedNum is a nullable Integer that
     * Retrofit leaves out of the form when null; amount is written with Float.toString, e.g. 12.5f
     * becomes "12.5" but 10000000f becomes "1.0E7".
     */
    @POST("finance/api/wallet/tradeRefund")
    @FormUrlEncoded
    Call<KingsHttpResponse> walletRefund( @Field("orderId")long orderId, @Field("amount") float amount,
                                          @Field("periedNum")Integer periedNum,@Field("ticketID")long ticketID);

    /**
     * The wxpay refund takes only the order id, sent as one form field, e.g. orderId=42.
     */
    @POST("finance/api/wxpay/tradeRefund")
    @FormUrlEncoded
    Call<KingsHttpResponse> wxRefund( @Field("orderId")long orderId);

    /**
     * Same single-field form as wxRefund, posted to the alipay refund path.
     */
    @POST("finance/api/alipay/tradeRefund")
    @FormUrlEncoded
    Call<KingsHttpResponse> alipayRefund(@Field("orderId")long orderId);

    /**
     * Paging details travel inside the RichPagingBody JSON body rather than as query values, and
     * the reply nests the order list in a Page.
     */
    @POST("finance/api/orders/getOrderList")
    Call<KingsHttpResponse<Page<List<OrderInfo>>>> orderList(@Body RichPagingBody info);

    //客服电话
    @GET("uaa/api/consult-telephone")
    Call<KingsHttpResponse<List<Phone>>> getTelephone();

}

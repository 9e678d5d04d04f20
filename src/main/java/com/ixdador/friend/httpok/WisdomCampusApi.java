/*
 * Declares Retrofit service methods. Each one posts a URL-encoded form to a relative .do path and
 * returns a Call whose body is parsed into a RichHttpResponse holding the declared payload type.
 * No request is sent until a Retrofit instance builds an implementation of this interface and a
 * caller executes or enqueues a returned Call. That instance also supplies the base URL and the
 * converter for the reply. The existing comments mark the groups: menus and school info, the risk
 * platform, SMS packages, leave, transfer and visit requests, patrol, and asset repair. Most
 * methods carry schoolId, typed long in some and String in others.
 */
package com.ixdador.friend.httpok;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.pojo.AppMenu;
import com.ixdador.friend.pojo.CardInfo;
import com.ixdador.friend.pojo.FeedBackInfo;
import com.ixdador.friend.pojo.HomeMenu;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.RiskDetailModel;
import com.ixdador.friend.pojo.RiskModel;
import com.ixdador.friend.pojo.RiskType;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.SchoolClazz;
import com.ixdador.friend.pojo.SchoolNewsInfo;
import com.ixdador.friend.pojo.Trade;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.pojo.WisdomInfo;
import com.ixdador.friend.pojo.asset.AssetItem;
import com.ixdador.friend.pojo.asset.AssetList;
import com.ixdador.friend.pojo.asset.AssetMyRepair;
import com.ixdador.friend.pojo.asset.AssetType;
import com.ixdador.friend.pojo.asset.Page;
import com.ixdador.friend.pojo.inandout.Apply;
import com.ixdador.friend.pojo.inandout.Record;
import com.ixdador.friend.pojo.inandout.RecordDetail;
import com.ixdador.friend.pojo.inandout.TransferApply;
import com.ixdador.friend.pojo.inandout.TransferMenu;
import com.ixdador.friend.pojo.inandout.TransferStatus;
import com.ixdador.friend.pojo.inandout.TransferType;
import com.ixdador.friend.pojo.inandout.TransferVisitInvite;
import com.ixdador.friend.pojo.leave.LeaveDetail;
import com.ixdador.friend.pojo.leave.LeaveNote;
import com.ixdador.friend.pojo.patrol.PatrolLog;
import com.ixdador.friend.pojo.patrol.PatrolPlace;
import com.ixdador.friend.pojo.patrol.PatrolPlaceEdite;
import com.ixdador.friend.pojo.patrol.PatrolRecord;
import com.ixdador.friend.pojo.patrol.PatrolRole;
import com.ixdador.friend.pojo.patrol.PatrolSchedule;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WisdomCampusApi {
    //获取
    @FormUrlEncoded
    @POST("appHomePage/getAddressListByApiKey.do")
    Call<RichHttpResponse<List<WisdomCampusMenu>>> getMenuVisibility(@Field("schoolId") long schoolId);
    
    /**
     * Returns a list of HomeMenu. getAppMenu below posts the same single field to a different path
     * and expects one AppMenu object instead of a list.
     */
    @FormUrlEncoded
    @POST("jspPermission/getAllAppMenu.do")
    Call<RichHttpResponse<List<HomeMenu>>> getAllMenu(@Field("schoolId") long schoolId);
    
    /**
     * Sends the same form as getAllMenu, so only the path decides which shape comes back.
     */
    @FormUrlEncoded
    @POST("jspPermission/getAppMenu.do")
    Call<RichHttpResponse<AppMenu>> getAppMenu(@Field("schoolId") long schoolId);
    
    /**
     * The reply is a raw RichHttpResponse with no payload type, so callers can inspect only the
     * wrapper, not typed data.
     */
    @FormUrlEncoded
    @POST("jspPermission/addAppMenu.do")
    Call<RichHttpResponse> addAppMenu(@Field("schoolId") long schoolId, @Field("menuId") String menuId, @Field("menuName") String menuName);
    
    /**
     * menuList is one form value, so several menu entries must be serialized by the caller into a
     * single string before this call.
     */
    @FormUrlEncoded
    @POST("jspPermission/batchAddAppMenu.do")
    Call<RichHttpResponse> batchAddAppMenu(@Field("schoolId") long schoolId, @Field("menuList") String menuList);
    
    /**
     * type is passed through unchecked, so any int the caller supplies reaches the endpoint as
     * text.
     */
    @FormUrlEncoded
    @POST("jspPermission/deleteAppMenu.do")
    Call<RichHttpResponse> deleteAppMenu(@Field("schoolId") long schoolId, @Field("menuId") String menuId, @Field("type") int type);
    
    /**
     * amount and newsId are always sent as plain ints. The result is declared as ArrayList rather
     * than List, so the converter must build that concrete type.
     */
    @FormUrlEncoded
    @POST("schoolNewsLook/getPersonSchoolNewsListByApiKey.do")
    Call<RichHttpResponse<ArrayList<SchoolNewsInfo>>> getPersonSchoolNewsListByApiKey(@Field("schoolId") long schoolId, @Field("amount") int amount, @Field("newsId") int newsId);

    @FormUrlEncoded
    @POST("getUserInfo/getPalmUserDetail.do")
    Call<RichHttpResponse<List<WisdomInfo>>> getWisdomInfo(@Field("apiKey")String apikey,@Field("schoolId") long schoolId);

    /**
     * Returns a list of Groups for the school and sends no filter besides schoolId.
     */
    @FormUrlEncoded
    @POST("user/getWisdomCampusClazzOrDepartGroup.do")
    Call<RichHttpResponse<List<Groups>>> getGroupNotice(@Field("schoolId") long schoolId);

    /**
     * Expects a single FeedBackInfo object rather than a list.
     */
    @FormUrlEncoded
    @POST("user/getTechnicalSupportInfo.do")
    Call<RichHttpResponse<FeedBackInfo>> getFeedbackInfo(@Field("schoolId") long schoolId);

    /**
     * Returns one CardInfo object for the school.
     */
    @FormUrlEncoded
    @POST("cardApply/getStudentListForAppApplyCard.do")
    Call<RichHttpResponse<CardInfo>> getCardInfo(@Field("schoolId") long schoolId);

    //add
    @FormUrlEncoded
    @POST("school/addUserSchoolByHuxin.do")
    Call<RichHttpResponse> addUserSchool(@Field("schoolId") long schoolId, @Field("year") String year);

    /**
     * qiniuPhotoUrlJson takes JSON text as one form value. Retrofit URL-encodes it, so callers
     * should pass it unencoded.
     */
    @FormUrlEncoded
    @POST("clazzAlbum/collectPhotoByApiKey.do")
    Call<RichHttpResponse> collectPhoto(@Field("schoolId") long schoolId,
                                        @Field("photoDesc") String photoDesc,
                                        @Field("qiniuPhotoUrlJson") String qiniuPhotoUrlJson);
    //delete
    @FormUrlEncoded
    @POST("school/deleteUserSchoolByHuxin.do")
    Call<RichHttpResponse> deleteUserSchool(@Field("schoolId") long schoolId);

    //保护平台
    @FormUrlEncoded
    @POST("securityDangerApp/getSecurityDangerPages.do")
    Call<RichHttpResponse<RiskModel>> getRiskList(@Field("schoolId") String schoolId, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * schoolId and id are both strings here, unlike the int dangerId that addDangerHandle takes.
     */
    @FormUrlEncoded
    @POST("securityDangerApp/getSecurityDangers.do")
    Call<RichHttpResponse<RiskDetailModel>> getRiskItemDetail(@Field("schoolId") String schoolId, @Field("id") String id);

    /**
     * imgs is a single string, so several image references must be combined by the caller. The
     * reply wraps an Integer.
     */
    @FormUrlEncoded
    @POST("securityDangerApp/addDangerHandle.do")
    Call<RichHttpResponse<Integer>> addDangerHandle(@Field("schoolId") String schoolId, @Field("imgs") String imgs, @Field("handleResult") String handleResult, @Field("dangerId") int dangerId);

    @POST("securityDangerApp/getSecurityDangersType.do")
    Call<RichHttpResponse<List<RiskType>>> getRiskType();

    /**
     * Takes schoolId as a long even though its neighbouring risk calls send it as a String.
     */
    @FormUrlEncoded
    @POST("securityDangerApp/getOfficialStatus.do")
    Call<RichHttpResponse<String>> getOfficialStatus(@Field("schoolId") long schoolId);

    /**
     * type is an int sent as text alongside a String schoolId.
     */
    @FormUrlEncoded
    @POST("securityDangerApp/getSecurityServiceman.do")
    Call<RichHttpResponse<List<UserDetail>>> getSecurityServiceman(@Field("schoolId") String schoolId,@Field("type") int type);

    /**
     * Several user ids travel as one userIdStr string, so the caller builds that string. The reply
     * wraps an Integer.
     */
    @FormUrlEncoded
    @POST("securityDangerApp/addSecurityDangers.do")
    Call<RichHttpResponse<Integer>> addSecurityDangers(@Field("schoolId") String schoolId, @Field("imgs") String imgs, @Field("desc") String desc,@Field("type") int type,@Field("userIdStr") String userIdStr);

    //短信平台
    @FormUrlEncoded
    @POST("orderMessage/getSchoolMesssageForApp.do")
    Call<RichHttpResponse<List<MsgPackage>>> getSchoolMesssageForApp(@Field("schoolId") long schoolId);

    /**
     * amount is sent as a String, not a number, and the reply is a Trade object.
     */
    @FormUrlEncoded
    @POST("orderMessage/toBuyOrderMessageSchoolForApp.do")
    Call<RichHttpResponse<Trade>> getMsgSchoolOrder(@Field("apiKey")String apikey,
                                                    @Field("schoolId") long schoolId,
                                                    @Field("productId") int productId,
                                                    @Field("amount") String amount);

    /**
     * Posts the same single field as getMsgPackageMineList but to a different path. Both return
     * MsgPackage lists, so the endpoint alone decides which list comes back.
     */
    @FormUrlEncoded
    @POST("replaceRecharge/getOrderMessageListByApiKeyForCLassLeaderNew.do")
    Call<RichHttpResponse<List<MsgPackage>>> getMsgPackageOtherList(@Field("schoolId") long schoolId);

    /**
     * Pairs with getMsgPackageOtherList above: the form is identical and only the path differs.
     */
    @FormUrlEncoded
    @POST("replaceRecharge/getOrderMessageListByApiKeyForParentNew.do")
    Call<RichHttpResponse<List<MsgPackage>>> getMsgPackageMineList(@Field("schoolId") long schoolId);

    /**
     * productId and content are sent along with the explicit apiKey. The result groups entries as
     * SchoolClazz objects.
     */
    @FormUrlEncoded
    @POST("replaceRecharge/getStudentListByApiKeyNew.do")
    Call<RichHttpResponse<List<SchoolClazz>>> getStudentForMsg(@Field("apiKey")String apikey,
                                                               @Field("schoolId") long schoolId,
                                                               @Field("productId")int productId,
                                                               @Field("content")String content);

    /**
     * studentList is one string covering several students. getOrderMessageForMine below instead
     * sends a single studentId and realName.
     */
    @FormUrlEncoded
    @POST("replaceRecharge/toOrderMessagePayByApiKeyNew.do")
    Call<RichHttpResponse<Trade>> getOrderMessage(@Field("apiKey")String apikey,
                                                  @Field("schoolId") long schoolId,
                                                  @Field("productId")int productId,
                                                  @Field("amount")String amount,
                                                  @Field("studentList")String studentList);

    /**
     * studentId is a primitive int, so it is always present in the form, while a null realName
     * would be dropped.
     */
    @FormUrlEncoded
    @POST("orderMessage/toOrderMessagePayByApiKeyNew.do")
    Call<RichHttpResponse<Trade>> getOrderMessageForMine(@Field("apiKey")String apikey,
                                                  @Field("schoolId") long schoolId,
                                                  @Field("productId")int productId,
                                                  @Field("amount")String amount,
                                                  @Field("studentId")int studentId,
                                                  @Field("realName")String realName);

    /**
     * The reply wraps a single Integer for the school.
     */
    @FormUrlEncoded
    @POST("message/getSmsWordLimt.do")
    Call<RichHttpResponse<Integer>> getSmsLimitCount(@Field("schoolId") long schoolId);

    @FormUrlEncoded
    @POST("app/sms/send.do")
    Call<RichHttpResponse> sendSmsForApp(@Field("schoolId") long schoolId,
                                                      @Field("sms") String smsContent,
                                                      @Field("receiverList") String usersJson,
                                                      @Field("selfReceive") int selfReceive);
    /**
     * Here schoolId is a String, while the other SMS calls take a long. The reply wraps an
     * Integer.
     */
    @FormUrlEncoded
    @POST("orderMessage/checkUserIsAccountant.do")
    Call<RichHttpResponse<Integer>> checkUserIsAccountant(@Field("schoolId")String schoolId);


    /**请假管理*/
    @FormUrlEncoded
    @POST("leave/getApplyPersonByApiKey.do")
    Call<RichHttpResponse<List<UserDetail>>> getLeaveApplyUserList(@Field("schoolId") long schoolId,@Field("roleCode") String roleCode);

    /**
     * applyUserId is an int sent with roleCode, so the result depends on both the role and the
     * applicant.
     */
    @FormUrlEncoded
    @POST("leave/getAuditPersonByApiKey.do")
    Call<RichHttpResponse<List<UserDetail>>> getLeaveManagerUserList(@Field("schoolId") long schoolId,@Field("roleCode") String roleCode,@Field("applyUserId") int applyUserId);

    /**
     * Each result item is an ArrayMap of String to String, so fields arrive untyped and callers
     * look them up by key.
     */
    @FormUrlEncoded
    @POST("leave/getTypeListByApiKey.do")
    Call<RichHttpResponse<List<ArrayMap<String,String>>>> getLeaveTypeList(@Field("schoolId") long schoolId, @Field("roleCode") String roleCode);


    /**
     * startTime and endTime are free-form strings that this interface does not check. auditId and
     * applyUserId are primitive ints and are always sent.
     */
    @FormUrlEncoded
    @POST("leave/doAddLeaveByApiKey.do")
    Call<RichHttpResponse> applyLeave(@Field("schoolId") long schoolId,
                                @Field("startTime") String startTime,
                                @Field("endTime") String endTime,
                                @Field("type") String type,
                                @Field("remark") String remark,
                                @Field("auditId") int auditId,
                                @Field("applyUserId") int applyUserId,
                                @Field("roleCode") String roleCode);

    /**
     * The page argument is sent under the key currentPage. Results come back wrapped in a Page of
     * LeaveNote.
     */
    @FormUrlEncoded
    @POST("leave/getLeaveListByApiKey.do")
    Call<RichHttpResponse<Page<LeaveNote>>> getLeaveNoteMyList(@Field("schoolId") long schoolId,@Field("roleCode") String roleCode,@Field("currentPage") int page);
    /**
     * The page argument goes out as currentPage. type is a primitive int, so it is always sent,
     * unlike null String fields elsewhere, which are dropped.
     */
    @FormUrlEncoded
    @POST("leave/getLeaveAuditListByApiKeyNew.do")
    Call<RichHttpResponse<LeaveDetail>> getLeaveNoteOtherList(@Field("schoolId") long schoolId,@Field("currentPage") int page,@Nullable @Field("type") int type);

    /**
     * leaveId selects one note, and a single LeaveNote is returned rather than a page.
     */
    @FormUrlEncoded
    @POST("leave/getLeaveDetailByApiKey.do")
    Call<RichHttpResponse<LeaveNote>> getLeaveNoteDetail(@Field("schoolId") long schoolId,@Field("leaveId") int leaveId);

    /**
     * status is sent as auditStatus and remark as auditRemark. The reply carries no typed payload.
     */
    @FormUrlEncoded
    @POST("leave/doLeaveAuditByApiKey.do")
    Call<RichHttpResponse> handleLeaveApply(@Field("schoolId") long schoolId,@Field("leaveId") int leaveId,@Field("auditStatus") int status,@Field("auditRemark") String remark,@Field("applyUserId") int applyUserId);


    /**转校管理接口*/
    @FormUrlEncoded
    @POST("baseData/getParentListByStudentIdForApp.do")
    Call<RichHttpResponse<List<UserDetail>>> getParentListByStudentIdForApp(@Field("schoolId") long schoolId,@Field("studentId") String studentId);

    /**
     * Mirrors getParentListByStudentIdForApp, with parentId as the String key that selects the
     * students.
     */
    @FormUrlEncoded
    @POST("baseData/getStudentListByParentIdForApp.do")
    Call<RichHttpResponse<List<UserDetail>>> getStudentListByParentIdForApp(@Field("schoolId") long schoolId,@Field("parentId") String parentId);

    /**
     * studentId is a String here, although transferApplyForApp takes it as an int.
     */
    @FormUrlEncoded
    @POST("wuzhangai/getAuditorListByStudentId.do")
    Call<RichHttpResponse<List<UserDetail>>> getAuditorListByStudentId(@Field("schoolId") long schoolId, @Field("studentId") String studentId,@Field("roleCode") String roleCode);

    /**
     * Null status, startTime or endTime values are left out of the form, so callers send only the
     * filters they set. The parameter named starTime is sent under the key startTime.
     */
    @FormUrlEncoded
    @POST("wuzhangai/getTransferApplyListForApp.do")
    Call<RichHttpResponse<List<TransferApply>>> getTransferApplyListForApp(@Field("schoolId") long schoolId, @Field("roleCode") String roleCode,
                                                                         @Nullable @Field("status")String status,@Nullable @Field("startTime")String starTime, @Nullable @Field("endTime")String endTime);

    /**
     * Returns the TransferStatus list for the given roleCode.
     */
    @FormUrlEncoded
    @POST("wuzhangai/getStatusListByRoleCodeForApp.do")
    Call<RichHttpResponse<List<TransferStatus>>> getStatusListByRoleCodeForApp(@Field("schoolId") long schoolId, @Field("roleCode") String roleCode);

    /**
     * Every id is a primitive int and always sent. endTime and applyReason are optional and left
     * out when null. The reply wraps a Boolean.
     */
    @FormUrlEncoded
    @POST("wuzhangai/transferApplyForApp.do")
    Call<RichHttpResponse<Boolean>> transferApplyForApp(@Field("schoolId") long schoolId, @Field("studentId") int studentId, @Field("parentId") int parentId,
                                         @Field("auditId") int auditId, @Field("typeId") int typeId, @Field("startTime") String startTime,
                                         @Nullable @Field("endTime") String endTime, @Nullable @Field("applyReason") String applyReason, @Field("roleCode") String roleCode);

    /**
     * The start filter is sent under the key starTime as spelled. content, amount and page are
     * always sent.
     */
    @FormUrlEncoded
    @POST("wuzhangai/getParentInoutListForApp.do")
    Call<RichHttpResponse<List<Record>>> getParentInoutListForApp(@Field("schoolId") long schoolId, @Field("roleCode") String roleCode,
                                                  @Nullable @Field("starTime") String starTime, @Nullable @Field("endTime") String endTime,
                                                  @Field("content") String content, @Field("amount") int amount, @Field("page") int page);

    /**
     * Returns one RecordDetail for the given inoutId.
     */
    @FormUrlEncoded
    @POST("wuzhangai/getInoutDetailByInoutIdForApp.do")
    Call<RichHttpResponse<RecordDetail>> getInoutDetailByInoutIdForApp(@Field("schoolId") long schoolId, @Field("roleCode") String roleCode, @Field("inoutId") int inoutId);



    /**
     * roleCode may be null and is then left out. studentId is a String while parentId is an int.
     */
    @FormUrlEncoded
    @POST("wuzhangai/visitInviteForApp.do")
    Call<RichHttpResponse<Boolean>> visitInviteForApp(@Field("schoolId") long schoolId, @Nullable @Field("roleCode") String roleCode, @Field("studentId") String studentId,
                                        @Field("parentId") int parentId, @Field("startTime") String startTime,
                                        @Nullable @Field("applyReason") String applyReason);

    /**
     * Filters work as in getTransferApplyListForApp: null values are dropped, and starTime goes
     * out as startTime.
     */
    @FormUrlEncoded
    @POST("wuzhangai/getVisitInviteListForApp.do")
    Call<RichHttpResponse<List<TransferVisitInvite>>> getVisitInviteListForApp(@Field("schoolId") long schoolId, @Field("roleCode") String roleCode,
                                                                             @Nullable @Field("status")String status,@Nullable @Field("startTime")String starTime, @Nullable @Field("endTime")String endTime);

    /**
     * applyId is required, while roleCode and replyRemark are dropped when null.
     */
    @FormUrlEncoded
    @POST("wuzhangai/replyVisitInviteForApp.do")
    Call<RichHttpResponse<Boolean>> replyVisitInviteForApp(@Field("schoolId") long schoolId, @Nullable @Field("roleCode") String roleCode, @Field("applyId") int applyId, @Nullable @Field("replyRemark") String replyRemark);

    /**
     * status is an int sent as text. A null auditRemark or roleCode is left out.
     */
    @FormUrlEncoded
    @POST("wuzhangai/auditTransferApplyForApp.do")
    Call<RichHttpResponse<Boolean>> auditTransferApplyForApp(@Field("schoolId") long schoolId, @Field("applyId") int applyId, @Field("status") int status,
                                               @Nullable @Field("auditRemark") String auditRemark, @Nullable @Field("roleCode") String roleCode);

    /**
     * currentPage is sent under the key page, and the start filter under starTime. A null type
     * leaves that filter out.
     */
    @FormUrlEncoded
    @POST("wuzhangai/getApplyHistoryForApp.do")
    Call<RichHttpResponse<List<Apply>>> getApplyHistoryForApp(@Field("schoolId") long schoolId, @Field("roleCode") String roleCode,
                                                  @Nullable @Field("starTime") String starTime, @Nullable @Field("endTime") String endTime,
                                                  @Nullable @Field("type") String type, @Field("amount") int amount, @Field("page") int currentPage);

    /**
     * Returns the TransferType options for the role.
     */
    @FormUrlEncoded
    @POST("wuzhangai/getTransferType.do")
    Call<RichHttpResponse<List<TransferType>>> getTransferType(@Field("schoolId") long schoolId, @Field("roleCode") String roleCode);

    /**
     * Returns the TransferMenu list using only schoolId.
     */
    @FormUrlEncoded
    @POST("wuzhangai/getWuzhangaiMenuForApp.do")
    Call<RichHttpResponse<List<TransferMenu>>> getWuzhangaiMenuForApp(@Field("schoolId") long schoolId);

    /**
     * 巡更
     * */
    @FormUrlEncoded
    @POST("app/patrol/getMyPlaceList.do")
    Call<RichHttpResponse<PatrolPlaceEdite>> getMyPlaceList(@Field("schoolId") long schoolId);

    /**
     * placeId is an int, and the reply wraps a plain String.
     */
    @FormUrlEncoded
    @POST("app/patrol/delPatrolPlace.do")
    Call<RichHttpResponse<String>> delPatrolPlace(@Field("schoolId") long schoolId, @Field("placeId") int placeId);

    /**
     * code, name and position are all strings and are sent unchanged apart from URL encoding.
     */
    @FormUrlEncoded
    @POST("app/patrol/addPatrolPlace.do")
    Call<RichHttpResponse<String>> addPatrolPlace(@Field("schoolId") long schoolId, @Field("code") String code, @Field("name") String name, @Field("position") String position);

    /**
     * Updates only position for the given placeId.
     */
    @FormUrlEncoded
    @POST("app/patrol/updatePlace.do")
    Call<RichHttpResponse<String>> updatePlace(@Field("schoolId") long schoolId, @Field("placeId") int placeId, @Field("position") String position);

    /**
     * schoolId is a String here, while most patrol calls take a long.
     */
    @FormUrlEncoded
    @POST("app/patrol/getPatrolPlaceByCode.do")
    Call<RichHttpResponse<PatrolPlace>> getPatrolPlaceByCode(@Field("schoolId") String schoolId, @Field("placeCode") String placeCode);

    /**
     * The patrolRecord text is sent under the key json, so the caller serializes the record first.
     */
    @FormUrlEncoded
    @POST("app/patrol/record/addPatrolRecord.do")
    Call<RichHttpResponse<String>> addPatrolRecord(@Field("schoolId") String schoolId, @Field("placeCode") String placeCode, @Field("json") String patrolRecord);

    /**
     * The time argument is sent under the key date.
     */
    @FormUrlEncoded
    @POST("app/patrol/getPatrolSchedule.do")
    Call<RichHttpResponse<PatrolSchedule>> getPatrolSchedule(@Field("schoolId") long schoolId, @Field("date") String time);

    /**
     * Takes no arguments, and its path has no app/ prefix, unlike the other patrol calls.
     */
    @FormUrlEncoded
    @POST("patrol/getPatrolLogCount.do")
    Call<RichHttpResponse<String>> getPatrolLogCount();
    /**
     * jsonstr is sent under the key json and carries the whole log entry as text.
     */
    @FormUrlEncoded
    @POST("app/patrol/log/addPatrolLog.do")
    Call<RichHttpResponse<String>> addPatrolLog(@Field("schoolId") long schoolId, @Field("json") String jsonstr);

    /**
     * Null startTime, endTime or content values are dropped from the form. currentPage is always
     * sent.
     */
    @FormUrlEncoded
    @POST("app/patrol/log/getPatrolLogList.do")
    Call<RichHttpResponse<List<PatrolLog>>> getPatrolLogList(@Field("schoolId") long schoolId, @Field("currentPage") int currentPage, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("content") String content);

    /**
     * Has the same form shape as getPatrolLogList but returns PatrolRecord items.
     */
    @FormUrlEncoded
    @POST("app/patrol/record/getPatrolRecordList.do")
    Call<RichHttpResponse<List<PatrolRecord>>> getPatrolRecordList(@Field("schoolId") long schoolId, @Field("currentPage") int currentPage, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("content") String content);

    /**
     * userId is an int and time a String, and the reply is one PatrolRole object.
     */
    @FormUrlEncoded
    @POST("app/patrol/record/getPatrolRecordByUserId.do")
    Call<RichHttpResponse<PatrolRole>> getPatrolRecordByUserId(@Field("schoolId") long schoolId, @Field("userId") int userId, @Field("time") String time);





    /**
     * 报修管理
     */
    @POST("assetapp/getAssetTypeList.do")
    Call<RichHttpResponse<List<AssetType>>> getAssetTypeList();

    /**
     * type is an int sent as text. The reply is a list of AssetItem.
     */
    @FormUrlEncoded
    @POST("assetapp/getAssetListByType.do")
    Call<RichHttpResponse<List<AssetItem>>> getAssetListByType(@Field("schoolId") long schoolId, @Field("type") int type);

    /**
     * Posts to the getServicemanListByType path and returns UserDetail entries.
     */
    @FormUrlEncoded
    @POST("assetapp/getServicemanListByType.do")
    Call<RichHttpResponse<List<UserDetail>>>  getWorkerListByType(@Field("schoolId") long schoolId, @Field("type") int type);

    /**
     * personOrschool is sent as an int under that exact key. The reply is an AssetList rather than
     * a page.
     */
    @FormUrlEncoded
    @POST("assetapp/getAssetList.do")
    Call<RichHttpResponse<AssetList>> getAssetList(@Field("schoolId") long schoolId, @Field("personOrschool") int personOrschool, @Field("currentPage") int currentPage);

    /**
     * price is a String, and the two image paths go out as separate fields. The reply wraps an
     * Integer.
     */
    @FormUrlEncoded
    @POST("assetapp/addAssetRepair.do")
    Call<RichHttpResponse<Integer>> addAssetRepair(@Field("schoolId") long schoolId, @Field("assetId") int assetId, @Field("price") String price, @Field("remark") String remark,
                                    @Field("servicemanId") int servicemanId, @Field("imgPathone") String imgPathone, @Field("imgPathtwo") String imgPathtwo);

    /**
     * status and currentPage are always sent as ints. The result is a Page of AssetMyRepair.
     */
    @FormUrlEncoded
    @POST("assetapp/getAssetRepairList.do")
    Call<RichHttpResponse<Page<AssetMyRepair>>> getMyAssetRepairList(@Field("schoolId") long schoolId,@Field("status") int status,@Field("currentPage") int currentPage);

    /**
     * Returns one AssetMyRepair for the given repairId.
     */
    @FormUrlEncoded
    @POST("assetapp/getAssetRepairDetailById.do")
    Call<RichHttpResponse<AssetMyRepair>> getAssetRepairDetail(@Field("schoolId") long schoolId,@Field("repairId") int repairId);

    /**
     * Like getMyAssetRepairList, but it adds a String personnelType and posts to a different path.
     */
    @FormUrlEncoded
    @POST("assetapp/getAssetRepairListByPersonnelType.do")
    Call<RichHttpResponse<Page<AssetMyRepair>>> getAssetOtherRepairList(@Field("schoolId") long schoolId, @Field("status") int status, @Field("currentPage") int currentPage, @Field("personnelType") String personnelType);

    /**
     * repairPrice and estimatedTime are strings that are passed through unchecked. The reply wraps
     * a Boolean.
     */
    @FormUrlEncoded
    @POST("assetapp/modifyAssetRepair.do")
    Call<RichHttpResponse<Boolean>> modifyAssetRepair(@Field("schoolId") long schoolId, @Field("repairId") int repairId, @Field("status") int status, @Field("auditRemark") String auditRemark, @Field("repairPrice") String repairPrice, @Field("estimatedTime") String estimatedTime);

    /**
     * Sends only schoolId and repairId, and the reply wraps a Boolean.
     */
    @FormUrlEncoded
    @POST("assetapp/repairReminder.do")
    Call<RichHttpResponse<Boolean>> repairReminder(@Field("schoolId") long schoolId,@Field("repairId") int repairId);

    /**
     * The parameter serviceMenId is sent under the key servicemanId, together with an int type.
     */
    @FormUrlEncoded
    @POST("assetapp/getServicemanLeaderByServicemanId.do")
    Call<RichHttpResponse<List<UserDetail>>> getLeaderListByWorkerId(@Field("schoolId") long schoolId, @Field("servicemanId") int serviceMenId, @Field("type") int type);



}

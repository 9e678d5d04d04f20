/*
 * Declares Retrofit calls for asset management: listing assets and types, filing and cancelling
 * applications, auditing them, allotting assets, and recording evaluations and errors. All are
 * form-encoded POSTs relative to the Retrofit base URL, and each one sends schoolId as its first
 * field. All return a RichHttpResponse envelope, typed where a payload is read and raw for actions
 * whose result is only the status. Applications are submitted as a json String, and many filters
 * are nullable Strings, which Retrofit leaves out of the body when null.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.pojo.assetManage.Asset;
import com.ixdador.friend.pojo.assetManage.AssetAllot;
import com.ixdador.friend.pojo.assetManage.AssetHistory;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetManageData;
import com.ixdador.friend.pojo.assetManage.AssetRepairAssessment;
import com.ixdador.friend.pojo.assetManage.AssetType;
import com.ixdador.friend.pojo.assetManage.AssetUse;
import com.ixdador.friend.pojo.assetManage.apply.Apply;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RichOaApi {

    /**
     * Unlike the allot list below, this call sends no page number and returns AssetUse items.
     */
    @FormUrlEncoded
    @POST("asset/use/getAssetUseListByApplyUserId")
    Call<RichHttpResponse<List<AssetUse>>> getAssetListByApplyUserId(@Field("schoolId") long schoolId,
                                                @Field("applyUserId") int applyUserId);


    /**
     * Paged by pageNo, with applyType sent alongside it as an int filter in decimal text.
     */
    @FormUrlEncoded
    @POST("asset/allot/getAssetAllotListByApplyUserId")
    Call<RichHttpResponse<List<AssetAllot>>> getAssetAllotListByApplyUserId(@Field("schoolId") long schoolId,
                                                                        @Field("applyUserId") int applyUserId,
                                                                        @Field("pageNo") int pageNo,
                                                                        @Field("applyType") int applyType);

    /**
     * Sends only schoolId and pageNo, with no user id, unlike the ByApplyUserId calls above.
     */
    @FormUrlEncoded
    @POST("asset/apply/getMyApplyList")
    Call<RichHttpResponse<List<Apply>>> getMyApplyList(@Field("schoolId") long schoolId,
                                                       @Field("pageNo") int pageNo);

    /**
     * Uses the same two keys as getMyApplyList, but the payload is ApplyAudit items.
     */
    @FormUrlEncoded
    @POST("asset/audit/getMyAuditList")
    Call<RichHttpResponse<List<ApplyAudit>>> getMyAuditList(@Field("schoolId") long schoolId,
                                                            @Field("pageNo") int pageNo);

    /**
     * Posts to getMyRepairAuditList and returns the same ApplyAudit shape as getMyAuditList.
     */
    @FormUrlEncoded
    @POST("asset/audit/getMyRepairAuditList")
    Call<RichHttpResponse<List<ApplyAudit>>> getMyRepair(@Field("schoolId") long schoolId,
                                                            @Field("pageNo") int pageNo);

    /**
     * Returns one AssetManageData object, not a list.
     */
    @FormUrlEncoded
    @POST("asset/getAssetManageData")
    Call<RichHttpResponse<AssetManageData>> getAssetManageData(@Field("schoolId") long schoolId);

    @FormUrlEncoded
    @POST("asset/getAssetTypeListWithAmount")
    Call<RichHttpResponse<List<AssetType>>> getAssetTypeListWithAmount(@Field("schoolId") long schoolId);

    /**
     * This call and getAssetFreeInfo both take an assetInfoId String and return Asset lists. They
     * differ only in path: this one is getAssetListByAssetInfoId and the other is
     * getFreeAssetListByAssetInfoId.
     */
    @FormUrlEncoded
    @POST("asset/getAssetListByAssetInfoId")
    Call<RichHttpResponse<List<Asset>>> getAssetListByAssetInfoId(@Field("schoolId") long schoolId,
                                                  @Field("assetInfoId") String assetInfoId);

    @FormUrlEncoded
    @POST("asset/getFreeAssetListByAssetInfoId")
    Call<RichHttpResponse<List<Asset>>> getAssetFreeInfo(@Field("schoolId") long schoolId,
                                                         @Field("assetInfoId") String assetInfoId);


    /**
     * Returns one Asset rather than a list, looked up by the String assetId.
     */
    @FormUrlEncoded
    @POST("asset/getAssetByAssetId")
    Call<RichHttpResponse<Asset>> getAsset(@Field("schoolId") long schoolId,
                                           @Field("assetId") String assetId);

    @FormUrlEncoded
    @POST("asset/apply/getApply")
    Call<RichHttpResponse<Apply>> getApply(@Field("schoolId") long schoolId,
                                           @Field("applyId") String applyId);

    /**
     * Every filter after applyType is a String, and passing null for one drops its key from the
     * form. For example, with beginDate, endDate and input null and the type ids set, the body
     * carries schoolId, applyType, firstTypeId, secondTypeId, assetInfoId and pageNo.
     */
    @FormUrlEncoded
    @POST("asset/apply/getApplyList")
    Call<RichHttpResponse<List<Apply>>> getApplyList(@Field("schoolId") long schoolId,
                                                 @Field("applyType") int applyType,
                                                 @Field("beginDate") String beginDate,
                                                 @Field("endDate") String endDate,
                                                 @Field("firstTypeId") String firstTypeId,
                                                 @Field("secondTypeId") String secondTypeId,
                                                 @Field("assetInfoId") String assetInfoId,
                                                 @Field("input") String input,
                                                 @Field("pageNo") int pageNo);

    /**
     * applyBuy and the four apply calls after it share one shape: schoolId plus a json String
     * field, with a raw envelope whose payload is not read.
     */
    @FormUrlEncoded
    @POST("asset/apply/applyBuy")
    Call<RichHttpResponse> applyBuy(@Field("schoolId") long schoolId,
                                    @Field("json") String json);

    @FormUrlEncoded
    @POST("asset/apply/applyRepair")
    Call<RichHttpResponse> applyRepair(@Field("schoolId") long schoolId,
                                       @Field("json") String json);

    @FormUrlEncoded
    @POST("asset/apply/applyScrap")
    Call<RichHttpResponse> applyScrap(@Field("schoolId") long schoolId,
                                      @Field("json") String json);

    @FormUrlEncoded
    @POST("asset/apply/applyReturn")
    Call<RichHttpResponse> applyReturn(@Field("schoolId") long schoolId,
                                       @Field("json") String json);

    @FormUrlEncoded
    @POST("asset/apply/applyUse")
    Call<RichHttpResponse> applyUse(@Field("schoolId") long schoolId,
                                    @Field("json") String json);

    /**
     * Posts under the assetmanager/IAsset prefix instead of asset/ and returns UserDetail entries.
     */
    @FormUrlEncoded
    @POST("assetmanager/IAsset/getassetmanager")
    Call<RichHttpResponse<List<UserDetail>>> getassetmanager(@Field("schoolId") long schoolId);

    /**
     * status and autoAllot are ints written as decimal text. budget is a String and is omitted
     * when null.
     */
    @FormUrlEncoded
    @POST("asset/audit/handleAudit")
    Call<RichHttpResponse> handleAudit(@Field("schoolId") long schoolId,
                                    @Field("auditId") String auditId,
                                    @Field("remarks") String remarks,
                                    @Field("status") int status,
                                    @Field("autoAllot") int autoAllot,
                                    @Field("budget") String budget
                                    );

    /**
     * Needs only the auditId, without the status or remarks that handleAudit takes.
     */
    @FormUrlEncoded
    @POST("asset/audit/signAudit")
    Call<RichHttpResponse> signAudit(@Field("schoolId") long schoolId,
                                    @Field("auditId") String auditId);

    /**
     * The parameter pageNo is sent as currentPage. The last key is spelled assetInfoid with a
     * lower-case i, unlike the assetInfoId key in other calls, and the server receives exactly
     * these keys.
     */
    @FormUrlEncoded
    @POST("asset/getSafeLeft")
    Call<RichHttpResponse<List<AssetInfo>>> getSafeLeft(@Field("schoolId") long schoolId,
                                    @Field("currentPage") int pageNo,
                                    @Field("firstTypeId") String firstTypeId,
                                    @Field("secondTypeId") String secondTypeId,
                                    @Field("assetInfoid") String assetInfoid
    );

    /**
     * The Java parameter named pageNo is sent under the key applyType. getAssetAllotList and
     * getAssetAllotOut below use the same mapping and filter keys and differ only in path.
     */
    @FormUrlEncoded
    @POST("asset/allot/getAssetAllotIn")
    Call<RichHttpResponse<List<AssetInfo>>> getAssetAllotIn(@Field("schoolId") long schoolId,
                                                        @Field("applyType") int pageNo,
                                                        @Field("beginDate") String beginDate,
                                                        @Field("endDate") String endDate,
                                                        @Field("firstTypeId") String firstTypeId,
                                                        @Field("secondTypeId") String secondTypeId,
                                                        @Field("assetInfoId") String assetInfoId,
                                                        @Field("input") String input
    );

    @FormUrlEncoded
    @POST("asset/allot/getAssetAllotList")
    Call<RichHttpResponse<List<AssetInfo>>> getAssetAllotList(@Field("schoolId") long schoolId,
                                                            @Field("applyType") int pageNo,
                                                            @Field("beginDate") String beginDate,
                                                            @Field("endDate") String endDate,
                                                            @Field("firstTypeId") String firstTypeId,
                                                            @Field("secondTypeId") String secondTypeId,
                                                            @Field("assetInfoId") String assetInfoId,
                                                            @Field("input") String input
    );

    @FormUrlEncoded
    @POST("asset/allot/getAssetAllotOut")
    Call<RichHttpResponse<List<AssetInfo>>> getAssetAllotOut(@Field("schoolId") long schoolId,
                                                            @Field("applyType") int pageNo,
                                                            @Field("beginDate") String beginDate,
                                                            @Field("endDate") String endDate,
                                                            @Field("firstTypeId") String firstTypeId,
                                                            @Field("secondTypeId") String secondTypeId,
                                                            @Field("assetInfoId") String assetInfoId,
                                                            @Field("input") String input
    );

    /**
     * The argument jsonSecurity is sent under the key applyId, and json goes under json.
     */
    @FormUrlEncoded
    @POST("asset/allot/allotAsset")
    Call<RichHttpResponse> allotAsset(@Field("schoolId") long schoolId,
                                            @Field("applyId") String jsonSecurity,
                                            @Field("json") String json
    );

    /**
     * Cancels by the String applyId, the same key getApply uses for lookup.
     */
    @FormUrlEncoded
    @POST("asset/apply/applyCancel")
    Call<RichHttpResponse> applyCancel(@Field("schoolId") long schoolId,
                                      @Field("applyId") String applyId);


    /**
     * The argument applyId is sent under the key id, and the result is a list of AssetHistory.
     */
    @FormUrlEncoded
    @POST("assetmanager/IAsset/history")
    Call<RichHttpResponse<List<AssetHistory>>> getAssetApplyHistory(@Field("schoolId") long schoolId,
                                                       @Field("id") String applyId);

    /**
     * Evaluations use the same shape as the apply calls: schoolId plus json.
     */
    @FormUrlEncoded
    @POST("asset/apply/evaluate")
    Call<RichHttpResponse> addEvaluate(@Field("schoolId") long schoolId,

                                  @Field("json") String json);

    /**
     * Takes only schoolId and returns AssetRepairAssessment entries.
     */
    @FormUrlEncoded
    @POST("asset/apply/getEvaluteStatistics")
    Call<RichHttpResponse<List<AssetRepairAssessment>>> getAllRepairEvaluate(@Field("schoolId") long schoolId);

    /**
     * The asset, remark and staff values are all Strings, and each is dropped from the form if
     * null.
     */
    @FormUrlEncoded
    @POST("assetmanager/IAssetError/addApplyError")
    Call<RichHttpResponse> addApplyError(@Field("schoolId") long schoolId,

                                       @Field("assetId") String assetId,
                                       @Field("remark") String remark,
                                       @Field("staff") String staff);

    /**
     * The detail payload comes back as a String rather than a typed object.
     */
    @FormUrlEncoded
    @POST("assetmanager/IAssetError/getApplyErrorDetail")
    Call<RichHttpResponse<String>> getApplyErrorDetail(@Field("schoolId") long schoolId,
                                         @Field("errorId") String errorId);
}

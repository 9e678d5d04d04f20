/*
 * Declares the backend endpoints served by the proxy that RetrofitFactory.getRichBookApi builds,
 * all as POST paths relative to that service's base URL. Methods taking arguments are
 * form-url-encoded, and each argument is sent under the @Field name shown, which can differ from
 * the Java parameter name. Gson parses responses into RichHttpResponse, typed with the payload
 * where one is read and raw where only the wrapper matters. Every call also passes through the
 * factory's client, which adds its apiKey field alongside any apiKey a method sends itself.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.Trade;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.Userbase;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Api(网络请求接口)
 */
public interface RichBookApi {

    /**
     * 获取好友列表
     */
    @POST("friend/getMyFriends.do")
    Call<RichHttpResponse<List<UserDetail>>> getFriendList();

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("user/sendAuthcode.do")
    Call<RichHttpResponse<Integer>> sendAuthcode(@Field("phone") String phone,
                                                 @Field("type") int type);

    /**
     * 修改关联手机号
     */
    @FormUrlEncoded
    @POST("user/modifyWisdomPhone.do")
    Call<RichHttpResponse> modifyWisdomPhone(@Field("newPhone") String newPhone,
                                             @Field("authcode") String authcode);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user/login.do")
    Call<RichHttpResponse<Userbase>> login(@Field("username") String userName,
                                           @Field("password") String password,
                                           @Field("deviceType") int deviceType,
                                           @Field("baiduChannelId") String channed,
                                           @Field("device") String deviceId);

    /**
     * 保存用户登陆相关信息
     */
    @FormUrlEncoded
    @POST("user/saveUserLog.do")
    Call<RichHttpResponse> saveUserLog(@Field("realName") String realName,
                                       @Field("userId") int userId,
                                       @Field("desc") String desc,
                                       @Field("device") String deviceId);

    /**
     * 请求关联用户
     */
    @FormUrlEncoded
    @POST("bind/requestRelation.do")
    Call<RichHttpResponse> requestLinkWisdom(@Field("userId") int userId);

    /**
     * 确认关联请求
     */
    @FormUrlEncoded
    @POST("bind/confirmRequestRelation.do")
    Call<RichHttpResponse> confirmLinkUser(@Field("reqUserId") int reqUserId,
                                           @Field("confirm") String confirm);

    /**
     * 获取关联用户
     */
    @POST("bind/getRelationUser.do")
    Call<RichHttpResponse<List<Userbase>>> getLinkedUserList();

    /**
     * 删除关联用户
     */
    @FormUrlEncoded
    @POST("bind/delRelation.do")
    Call<RichHttpResponse> deleteLinkedUser(@Field("userId") int userId);

    /**
     * 个人账户支付
     */
    @FormUrlEncoded
    @POST("userAccount/toPersonalWalletApp.do")
    Call<RichHttpResponse> personalPay(@Field("apiKey") String apiKey,
                                       @Field("orderId") String orderId,
                                       @Field("goodsName") String goodsName,
                                       @Field("amount") String amount,
                                       @Field("payPassword") String payPassword);

    /**
     * 个人账户转账
     */
    @FormUrlEncoded
    @POST("userAccount/httpTransferAccounts.do")
    Call<RichHttpResponse> transferToUser(@Field("money") String money,
                                          @Field("userId") int userId,
                                          @Field("payPassword") String payPassword);

    /**
     * 退出登录
     */
    @POST("user/logout.do")
    Call<RichHttpResponse> logout();

    /**
     * 关联手机号修改
     */
    @FormUrlEncoded
    @POST("user/newModifyWisdomPhone.do")
    Call<RichHttpResponse> modifyNewWisdomPhone(@Field("apiKey") String apiKey,
                                                @Field("newPhone") String newPhone);

    /**
     * Fetches one page of wallet trades. The page number goes out as cPage and the queryDate
     * argument as queryContent, and the call returns a list of Trade entries.
     */
    @FormUrlEncoded
    @POST("userAccount/getMyWalletTradeInfo.do")
    Call<RichHttpResponse<List<Trade>>> getTradeList(@Field("cPage") int page,
                                                     @Field("queryContent") String queryDate);

    /**
     * Submits a cash withdrawal. The amount and the third-party account travel as strings,
     * thirdType as an int code, and the password under the field name passWord.
     */
    @FormUrlEncoded
    @POST("userAccount/applyCash.do")
    Call<RichHttpResponse> applyCash(@Field("passWord") String passWord,
                                     @Field("thirdType") int thirdType,
                                     @Field("thirdAccount") String thirdAccount,
                                     @Field("applyBalance") String applyBalance);

}

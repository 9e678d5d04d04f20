/*
 * Declares Retrofit calls for account, friend, linked-user and wallet endpoints, each a POST to a
 * path ending in .do that resolves against the Retrofit base URL. Each method only builds a Call,
 * and nothing is sent until the caller runs execute() or enqueue(). A Call can run once; clone()
 * gives a fresh one. Form methods turn each @Field argument into a URL-encoded key=value pair,
 * with int values written as decimal text and null String values left out of the body.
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

public interface RichBookzApi {

    /**
     * Declared with the raw RichHttpResponse type, so the converter yields the envelope with no
     * typed payload. The other raw-typed methods here behave the same way.
     */
    @FormUrlEncoded
    @POST("user/saveUserLog.do")
    Call<RichHttpResponse> saveUserLog(@Field("realName") String realName,
                                       @Field("userId") int userId,
                                       @Field("desc") String desc,
                                       @Field("device") String device);

    @FormUrlEncoded
    @POST("user/sendAuthcode.do")
    Call<RichHttpResponse<Integer>> sendAuthcode(@Field("phone") String phone,
                                                 @Field("type") int type);

    @FormUrlEncoded
    @POST("user/modifyWisdomPhone.do")
    Call<RichHttpResponse> modifyWisdomPhone(@Field("newPhone") String newPhone,
                                             @Field("authcode") String authcode);

    @POST("user/logout.do")
    Call<RichHttpResponse> logout();


    @POST("friend/getMyFriends.do")
    Call<RichHttpResponse<List<UserDetail>>> getFriendList();


    @POST("bind/getRelationUser.do")
    Call<RichHttpResponse<List<Userbase>>> getLinkedUserList();

    @FormUrlEncoded
    @POST("bind/requestRelation.do")
    Call<RichHttpResponse> requestLinkWisdom(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("bind/confirmRequestRelation.do")
    Call<RichHttpResponse> confirmLinkUser(@Field("reqUserId") int reqUserId, @Field("confirm") String confirm);

    @FormUrlEncoded
    @POST("bind/delRelation.do")
    Call<RichHttpResponse> deleteLinkedUser(@Field("userId") int userId);

    /**
     * The Java parameter page travels under the key cPage, and query travels under queryContent.
     */
    @FormUrlEncoded
    @POST("userAccount/getMyWalletTradeInfo.do")
    Call<RichHttpResponse<List<Trade>>> getTradeList(@Field("cPage") int page,
                                                     @Field("queryContent") String query);

    @FormUrlEncoded
    @POST("userAccount/applyCash.do")
    Call<RichHttpResponse> applyCash(@Field("passWord") String passWord,
                                     @Field("thirdType") int thirdType,
                                     @Field("thirdAccount") String thirdAccount,
                                     @Field("applyBalance") String applyBalance);

    @FormUrlEncoded
    @POST("userAccount/toPersonalWalletApp.do")
    Call<RichHttpResponse> personalPay(@Field("apiKey") String apiKey,
                                       @Field("orderId") String orderId,
                                       @Field("goodsName") String goodsName,
                                       @Field("amount") String amount,
                                       @Field("payPassword") String pwd);

    /**
     * The argument named authCode is sent under the key apiKey, not under authcode as in
     * modifyWisdomPhone.
     */
    @FormUrlEncoded
    @POST("user/newModifyWisdomPhone.do")
    Call<RichHttpResponse> modifyNewWisdomPhone(@Field("apiKey") String authCode,
                                                @Field("newPhone") String newPhone);

    @FormUrlEncoded
    @POST("userAccount/httpTransferAccounts.do")
    Call<RichHttpResponse> transferToUser(@Field("money") String money,
                                          @Field("userId") int id,
                                          @Field("payPassword") String payPassword);
}

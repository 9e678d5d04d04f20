/*
 * Declares the Retrofit calls behind ticket purchase: listing products, creating orders paid
 * through the alipay, wxpay or account paths, querying each channel's return_url path for the
 * result, and reading the user's tickets and e-tickets. Each payment channel has its own
 * createOrder and return_url path, and all replies come wrapped in KingsHttpResponse.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.ReturnInfomation;
import com.ixdador.friend.bean.explore.Ticket;
import com.ixdador.friend.bean.explore.TicketOrder;
import com.ixdador.friend.bean.explore.UserTicket;
import com.ixdador.friend.v2.ticket.bean.TicketDetailInfo;
import com.ixdador.friend.v2.ticket.bean.TicketProductInfo;
import com.ixdador.friend.v2.yuePayInfo;

import dev.pay.wx.Prepay;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface KingsTicketApi {
    @GET("finance/api/gds/getProductList")
    Call<KingsHttpResponse<List<TicketProductInfo>>> getTicketProductList();

    @FormUrlEncoded
    @POST("finance/api/alipay/createOrder")
    Call<KingsHttpResponse<TicketOrder>> createAliOrder(@FieldMap Map<String,String> info);

    @FormUrlEncoded
    @POST("finance/api/wxpay/createOrder")
    Call<KingsHttpResponse<Prepay>> createWxOrder(@FieldMap Map<String,String> info);

    /**
     * This and the next two gds createOrder methods send identical form fields to the same path
     * and differ only in the type the reply data is parsed into, so the caller picks the one whose
     * type matches the reply it expects; quantity and channel always go as decimal text.
     */
    @FormUrlEncoded
    @POST("finance/api/gds/createOrder")
    Call<KingsHttpResponse<yuePayInfo>> createTicketOrderByYue(@Field("ticketId") String ticketId,@Field("quantity") int quantity,
                                                               @Field("useDate") String useDate,@Field("passengerList") String passengerList,@Field("channel")int channel);

    @FormUrlEncoded
    @POST("finance/api/account/createOrder")
    Call<KingsHttpResponse<yuePayInfo>> createOrderByYue(@FieldMap Map<String,Object> info);

    @FormUrlEncoded
    @POST("finance/api/gds/createOrder")
    Call<KingsHttpResponse<TicketOrder>> createTicketAliOrder(@Field("ticketId") String ticketId,@Field("quantity") int quantity,
                                                              @Field("useDate") String useDate,@Field("passengerList") String passengerList,@Field("channel")int channel);

    @FormUrlEncoded
    @POST("finance/api/gds/createOrder")
    Call<KingsHttpResponse<Prepay>> createTicketWxOrder(@Field("ticketId") String ticketId,@Field("quantity") int quantity,
                                                        @Field("useDate") String useDate,@Field("passengerList") String passengerList,@Field("channel")int channel);

    /**
     * The id is a long here but a String in the wxpay and account variants; form encoding turns
     * both into plain text, e.g. 42L becomes "42".
     */
    @POST("finance/api/alipay/return_url")
    @FormUrlEncoded
    Call<KingsHttpResponse<Map>> getAliPayResult(@Field("id") long id);

    @POST("finance/api/wxpay/return_url")
    @FormUrlEncoded
    Call<KingsHttpResponse< ReturnInfomation >> getWxPayResult(@Field("id") String id);

    @POST("finance/api/account/return_url")
    @FormUrlEncoded
    Call<KingsHttpResponse<ReturnInfomation> > getYuePayResult(@Field("id") String id);

    @POST("finance/api/account/toWalletPay")
    Call<KingsHttpResponse> payByYue(@Body Map info);

    @POST("recipe/api/TicketResource/toTicketApp")
    Call<KingsHttpResponse<List<Ticket>>> getTicketList();

    @POST("recipe/api/TicketResource/findTicket")
    @FormUrlEncoded
    Call<KingsHttpResponse<UserTicket>> getUserTicket(@Field("id") long id);

    @POST("recipe/api/TicketResource/findTicketListApp")
    @FormUrlEncoded
    Call<KingsHttpResponse<List<UserTicket> >> getUserTicketList(@FieldMap Map<String,String> info);

    @GET("finance/api/gds/getMyEticket")
    Call<KingsHttpResponse<List<TicketDetailInfo>>> MyTicketOrders();

    @FormUrlEncoded
    @POST("finance/api/gds/getMyEticketByOrderId")
    Call<KingsHttpResponse<List<TicketDetailInfo>>> ticketOrderDetail(@Field("id")String id);
}

/*
 * Declares the Retrofit calls for the account wallet: reading the balance and history, and posting
 * password changes, resets and transfers, each with a map serialised as the request body.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.wallet.WalletDTO;
import com.ixdador.friend.bean.wallet.WalletHistory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface KingsWalletApi {

    /**
     * Same path as KingsUserApi.getGoldInfo, with the reply parsed here into WalletDTO instead.
     */
    @GET("finance/api/account/credit-hour")
    Call<KingsHttpResponse<WalletDTO>> getCreditHour();
    @POST("finance/api/account/getWalletHistory")
    Call<KingsHttpResponse<List<WalletHistory>>> getWalletHistory(@Body Map info);
    @POST("finance/api/account/updatePassword")
    Call<KingsHttpResponse> updatePassword(@Body Map info);
    @POST("finance/api/account/TransferAccounts")
    Call<KingsHttpResponse> transferAccounts(@Body Map info);
    @POST("finance/api/account/resetPassword")
    Call<KingsHttpResponse> resetPassword(@Body Map info);
}

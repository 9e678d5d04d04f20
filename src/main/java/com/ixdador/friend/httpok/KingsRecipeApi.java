/*
 * Declares the Retrofit calls for a weekly recipe service: reading the current or a given day's
 * recipes, uploading and deleting dish pictures, fetching an upload token, and copying or deleting
 * a week's recipes. Replies are wrapped in RichHttpResponse, typed where the data is parsed.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.pojo.Dishz;
import com.ixdador.friend.pojo.RecipezPOJO;
import com.ixdador.friend.pojo.RichHttpResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface KingsRecipeApi {

    @GET("currentRecipeList.do")
    Call<RichHttpResponse<RecipezPOJO>> getthisweekrecipe();

    @Headers("Content-Type:application/json")
    @POST("addFoodPic.do")
    Call<RichHttpResponse> addFoodPic(@Body Dishz recipeNames);

    /**
     * Posts to the same path as addFoodPic; the only difference is that any Map is serialised as
     * the JSON body instead of a Dishz.
     */
    @Headers("Content-Type:application/json")
    @POST("addFoodPic.do")
    Call<RichHttpResponse> addFoodPic_New(@Body Map recipeNames);

    @GET("getUpTokenInJS.do")
    Call<RichHttpResponse<String>> getRecipeUpToken();

    @POST("deleteDishByDishId.do")
    @FormUrlEncoded
    Call<RichHttpResponse> deleteOneRecipe(@Field("dishId")String id);

    @POST("loadWeekRecipeByApiKey.do")
    @FormUrlEncoded
    Call<RichHttpResponse<RecipezPOJO>> gettimerecipe(@Field("day") String day);

    /**
     * The third parameter is sent under the form name startDay, and weekDifference goes as decimal
     * text, e.g. 2 becomes "2".
     */
    @POST("copyRecipe.do")
    @FormUrlEncoded
    Call<RichHttpResponse<String>>copyRecipeByApiKey(
            @Field("currentPageStartDay")String currentPageStartDay
            ,@Field("currentPageEndDay")String currentPageEndDay
            ,@Field("startDay")String currentPageStartDay1
            ,@Field("weekDifference")int weekDifference);

    @POST("deleteWeekRecipeByApiKey.do")
    @FormUrlEncoded
    Call<RichHttpResponse<String>>deleterecipe(@Field("day")String day);
}

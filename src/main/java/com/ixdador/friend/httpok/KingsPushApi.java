package com.ixdador.friend.httpok;

import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.RichHttpResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 推送api
 */

public interface KingsPushApi {
    /**
     * 获取最新的消息列表
     * @param userId long
     */
    @GET("pushmessage/api/message/last/{id}")
    Call<RichHttpResponse<List<PushItem>>> getLatestMessageList(@Path("id") long userId);

}

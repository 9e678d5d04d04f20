package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.pojo.message.Sms;
import com.ixdador.friend.pojo.message.SmsReceive;
import com.ixdador.friend.pojo.message.SmsSend;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 消息管理相关接口
 */

public interface KingsMessageApi {
    /**
     * 获取收到的消息列表
     */
    @POST ("communicate/api/sms/inbox")
    Call<KingsHttpResponse<List<SmsReceive>>> getMessageReceiveList(@Body Map params);
    /**
     * 获取已发消息列表
     */
    @POST ("communicate/api/sms/outbox")
    Call<KingsHttpResponse<List<SmsSend>>> getMessageSentList(@Body Map params);


    /**
     * 发送消息
     */
    @POST ("communicate/api/sendsms")
    Call<KingsHttpResponse> addMessage(@Body Sms params);
}

/*
 * Shows a sent message from the Serializable extra "msg", with its content, its send time and a
 * status text that reads success only when Status is 0. It then requests details by MessageId,
 * sendType and SchoolId, and fills the send type, receiver count and receiver fields from the
 * parsed response.
 */
package com.ixdador.friend.ui.home.message;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.Message;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;

import org.json.JSONException;

/**
 * 已发送信息
 */
public class MessageSentDetailAty extends SuperFragmentActivity {

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_msg_sent_detail);
        initTitleBar("信息详情");
        
        Message message = (Message) getIntent().getSerializableExtra("msg");
        
        TextView tvContent = (TextView) findViewById(R.id.a_msg_sent_detail_tvContent);
        TextView tvSendTime = (TextView) findViewById(R.id.a_msg_sent_detail_tvSendTime);
        TextView tvStatus = (TextView) findViewById(R.id.a_msg_sent_detail_tvSendStatus);
        // These fields are final because the async callback below writes to them after doOnCreate
        // returns.
        final TextView tvSendType = (TextView) findViewById(R.id.a_msg_sent_detail_tvSentType);
        final TextView tvSendCount = (TextView) findViewById(R.id.a_msg_sent_detail_tvSendCount);
        final TextView tvReceiver = (TextView) findViewById(R.id.a_msg_sent_detail_tvReceiver);
        
        tvContent.setText(message.Content);
        tvSendTime.setText(message.SendTime);
        // Only a Status of 0 counts as sent; every other value shows the failure text.
        if (message.Status == 0) {
            tvStatus.setText("发送成功");
        } else {
            tvStatus.setText("发送失败");
        }
        
        HttpHelperWisdomCampus.getMessageSentDetailList(this, message.MessageId, message.sendType, message.SchoolId, new AjaxCallBackString(this, "加载中...") {
            
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // The TypeToken keeps the generic type, so Gson builds RichHttpResponse with a
                    // Message inside, not a plain map.
                    RichHttpResponse<Message> response = GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<Message>>(){}.getType());
                    if (response != null) {
                        // The server's result text is toasted for every parsed response, success
                        // or failure.
                        showShortToast(response.ResponseResult);
                        if (response.ResponseCode == 0) {
                            Message msg = response.ResponseObject;
                            if (msg != null) {
                                tvSendType.setText(msg.sendType);
                                // The "" makes a String, so the count is shown as text and not
                                // taken as a resource id.
                                tvSendCount.setText("" + msg.ReceiverCount);
                                tvReceiver.setText(msg.Receiver);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        });
    }
}

// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): receives the messages sent to the signed-in user.
// This stand-in calls OnReceivedMessage for every message; the others are the SDK's callbacks that
// the app implements and this IM has no occasion for (offline batches, desk, notices, versions).
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.List;

public interface OnChatReceiveListener {
    void OnReceivedMessage(ECMessage msg);

    void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice);

    void onOfflineMessageCount(int count);

    int onGetOfflineMessage();

    void onReceiveOfflineMessage(List<ECMessage> msgs);

    void onReceiveOfflineMessageCompletion();

    void onServicePersonVersion(int version);

    void onReceiveDeskMessage(ECMessage msg);

    void onSoftVersion(String version, int mode);

    void onReceiveMessageNotify(ECMessageNotify notify);
}

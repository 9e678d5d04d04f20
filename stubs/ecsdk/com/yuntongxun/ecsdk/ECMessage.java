// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): a chat message.
package com.yuntongxun.ecsdk;

import java.util.UUID;

public class ECMessage {

    public enum Type {
        TXT, IMAGE, VOICE, VIDEO, FILE
    }

    String msgId;
    String from;
    String to;
    Type type;
    ECMessageBody body;
    String userData;
    boolean notify = true;

    private ECMessage(Type type) {
        this.type = type;
        this.msgId = UUID.randomUUID().toString();
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public boolean isNotify() {
        return notify;
    }
}

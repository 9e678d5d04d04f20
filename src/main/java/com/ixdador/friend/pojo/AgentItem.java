/*
 * A pay-for-me request carried as chat-message content and made Serializable. Every field has a
 * setter; only order, price, orderId and status also have getters.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 找人代付消息（聊天消息内容）
 */
public class AgentItem implements Serializable {

    private String subject;
    private String body;
    private String realName;
    private String announcementId;
    private String noticeId;
    /**
     * A primitive int, so type reads 0 when it was never set.
     */
    private int type;
    private String userId;
    /**
     * Java serialization also writes order, so a non-null order must be Serializable or writing
     * throws NotSerializableException.
     */
    private MsgPackage order;
    private String price;
    private String orderId;
    /**
     * Defaults to false when never set.
     */
    private boolean whether;
    private String status;//	0 待支付 1 已支付

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MsgPackage getOrder() {
        return order;
    }

    public void setOrder(MsgPackage order) {
        this.order = order;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The price is kept as the text given, with no number parsing here.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setWhether(boolean whether) {
        this.whether = whether;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

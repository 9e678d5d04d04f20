/*
 * Holds three String values for a location reminder push: a card date, a position and the user id
 * as text. Getters only.
 */
package com.ixdador.friend.pojo;

/**
 * 定位提醒推送的数据
 */
public class PushDataByJson {

    private String cardDate;
    private String position;//	卡号
    private String userId;

    public String getCardDate() {
        return cardDate;
    }

    public String getPosition() {
        return position;
    }

    public String getUserId() {
        return userId;
    }
}

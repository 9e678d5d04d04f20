/*
 * One feedback entry: the sender's user id, the text and the creation date as a string.
 */
package com.ixdador.friend.bean.help;

/**
 * 意见反馈
 */
public class Feedback {
    public Integer userId;
    public String content;
    public String createDate;
}

/*
 * Serializable comment on a news item, tied by newsId, with the author's id, name and avatar and a
 * long createTime.
 */
package com.ixdador.friend.pojo.news;

import java.io.Serializable;

/**
 * 新闻评论
 */
public class NewsComment implements Serializable {
    public String id;
    public String newsId;
    public String content;
    public int commentUserId;
    public String commentUserName;
    public String headImg;
    public long createTime;
}

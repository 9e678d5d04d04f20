/*
 * Serializable record of one comment: its author, the user it answers, an attached comment id, its
 * time, and either text or a voice path, chosen by commentType.
 */
package com.ixdador.friend.ui.find.timeline;

import java.io.Serializable;

public class Comments implements Serializable {

    private static final long serialVersionUID = -5514994877400107296L;

    public String commentUserId;// 留言用户ID

    public Integer commentItemId;// 评论ID

    public String commentReplyUserId;// 被评论用户ID

    public Integer commentAttachItemId;// 附属评论

    public String commentTime;// 评论时间

    public Integer commentType;// 评论类型(0文字，1语言)

    public String commentContent;// 留言内容(文字内容或语音路径)
}

/*
 * Serializable comment or praise tied to a share by shareId; Share keeps lists of these, and unset
 * int fields default to 0.
 */
package com.ixdador.friend.ui.find.timeline;

import java.io.Serializable;
import java.util.Date;

public class ShareComment implements Serializable {

    public int commentId;

    public int shareId;

    public int commentUserId;// 留言用户ID

    public int commentReplyUserId;// 被评论用户ID

    public Date createTime;// 评论时间

    public int commentType;// 评论类型(0文字，1语言)

    public String commentContent;// 留言内容(文字内容或语音路径)
}

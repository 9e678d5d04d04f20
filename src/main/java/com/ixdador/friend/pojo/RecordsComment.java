/*
 * Comment on a photo or record: ids for the comment, its parent, the replied-to comment and the
 * users, plus a type code, text and time.
 */
package com.ixdador.friend.pojo;

public class RecordsComment {
    public Integer commentId;
    public Integer parentId;
    public Integer photoId;
    public Integer recordsId;
    public Integer commentUserId;
    public String commentUserName;
    public Integer commentReplyUserId;
    public String commentReplyUserName;
    public Integer commentReplyId;
    public Integer commentType;
    public String content;
    public String createTime;
}

/*
 * Builds MessageNotice rows, each a flat summary with a preview line in Content, from either a
 * chat MessageItem or a PushItem. The MessageItem path copies the people and timestamps and swaps
 * three content types for fixed bracketed labels. The PushItem path picks its text first by
 * pushType and then by pushContentType. toString renders the whole object as JSON through
 * GsonHelper.
 */
package com.ixdador.friend.pojo;

import dev.gson.GsonHelper;
import dev.sqlite.annotation.PrimaryKey;
import dev.sqlite.annotation.Transient;
import dev.util.StringHelper;

import java.io.Serializable;

import org.json.JSONException;

public class MessageNotice implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;
    /**
     * NoticeID is the auto-increment primary key. Neither factory sets it, FromID or Count, so all
     * three keep 0 until something else assigns them.
     */
    @PrimaryKey(autoIncrement = true)
    public int NoticeID;
    public int OwnerID;
    public int ToID;
    public int Type;
    public int Count = 0;
    public String ToAvatar;
    public String ToNickname;
    public String FromNickname;
    public int FromID;
    public int Status;
    public String Content;
    public String CreateTime;

    public MessageNotice() {
    }

    @Override
    public String toString() {
        return GsonHelper.toJson(this);
    }

    public static MessageNotice getMessageNotice(MessageItem messageItem) {
        MessageNotice notice = new MessageNotice();
        notice.OwnerID = messageItem.OwnerID;
        notice.ToID = messageItem.ToID;
        notice.ToAvatar = messageItem.ToAvatar;
        notice.ToNickname = messageItem.ToNickname;
        notice.FromNickname = messageItem.FromNickname;
        // Content type 5 holds a SchoolNewsInfo as JSON, and its title is appended to the "[链接]"
        // (link) label. If parsing throws JSONException, the bare label is used instead.
        if (messageItem.ContentType == 5) {
            try {
                SchoolNewsInfo schoolNewsInfo = GsonHelper.fromJson(messageItem.Content, SchoolNewsInfo.class);
                notice.Content = "[链接] " + schoolNewsInfo.newsTitle;
            } catch (JSONException e) {
                e.printStackTrace();
                notice.Content = "[链接]";
            }
        } else if (messageItem.ContentType == 7) {
            notice.Content = "[摄像头分享]";
        } else if (messageItem.ContentType == 11) {
            notice.Content = "[代付]";
        } else {
            // Every other content type is copied unchanged, so a null Content stays null.
            notice.Content = messageItem.Content;
        }
        notice.CreateTime = messageItem.CreateTime;
        notice.Type = messageItem.Type;
        notice.Status = messageItem.Status;
        return notice;
    }

    public static MessageNotice getMessageNotice(PushItem pushItem) {
        MessageNotice notice = new MessageNotice();
        notice.OwnerID = pushItem.pushOwnerId;
        // getPushContent switches on the boxed pushType, so a null pushType throws
        // NullPointerException before the notice is returned.
        notice.Content = getPushContent(pushItem);
        notice.CreateTime = pushItem.createTime;
        notice.Type = pushItem.pushType;
        // For push notices, Status holds pushContentType, the same code that chose the text,
        // rather than the item's own status.
        notice.Status = pushItem.pushContentType;
        return notice;
    }

    private static String getPushContent(PushItem pushItem) {
        String content;
        switch (pushItem.pushType) {
            // Types 51 and 52 fill an empty or null sender with a default display name. This
            // writes into the caller's PushItem, so the change lasts after the call.
            case 51:
                if (StringHelper.isNullOrEmpty(pushItem.pushSender))
                    pushItem.pushSender = "亦信用户";
                content = getFriendPushContent(pushItem);
                break;
            case 52:
                if (StringHelper.isNullOrEmpty(pushItem.pushSender))
                    pushItem.pushSender = "亦信用户";
                content = getGroupPushContent(pushItem);
                break;
            // Any other push type shows pushContent exactly as sent.
            default:
                content = pushItem.pushContent;
                break;
        }
        return content;
    }

    private static String getFriendPushContent(PushItem pushItem) {
        String content;
        // Example: sender "X" with pushContentType 2 gives "X 同意加您好友" (accepted your friend
        // request). Any code outside 1-3 gives "未知信息" (unknown message).
        switch (pushItem.pushContentType) {
            case 1:
                content = pushItem.pushSender + " 申请加您好友";
                break;
            case 2:
                content = pushItem.pushSender + " 同意加您好友";
                break;
            case 3:
                content = pushItem.pushSender + " 拒绝加您好友";
                break;
            default:
                content = "未知信息";
                break;
        }
        return content;
    }

    private static String getGroupPushContent(PushItem pushItem) {
        String content;
        // Codes 2, 3 and 9 use only the group name; the others also name the sender. Example:
        // sender "X", group "G" and code 1 give "X 申请加入群 G". Code 8 and anything above 10 fall to
        // the default, and a null group name is concatenated as "null".
        switch (pushItem.pushContentType) {
            case 1:
                content = pushItem.pushSender + " 申请加入群 " + pushItem.pushGroupName;
                break;
            case 2:
                content = "群 " + pushItem.pushGroupName + " 同意您加入";
                break;
            case 3:
                content = "群 " + pushItem.pushGroupName + " 拒绝您加入";
                break;
            case 4:
                content = pushItem.pushSender + " 邀请您加入群 " + pushItem.pushGroupName;
                break;
            case 5:
                content = pushItem.pushSender + " 同意加入群 " + pushItem.pushGroupName;
                break;
            case 6:
                content = pushItem.pushSender + " 拒绝加入群 " + pushItem.pushGroupName;
                break;
            case 7:
                content = pushItem.pushSender + " 解散群 " + pushItem.pushGroupName;
                break;
            case 9:
                content = "群 " + pushItem.pushGroupName + " 设置您为管理员";
                break;
            case 10:
                content = pushItem.pushSender + " 从群 " + pushItem.pushGroupName + " 退出";
                break;
            default:
                content = "未知信息";
                break;
        }
        return content;
    }
}

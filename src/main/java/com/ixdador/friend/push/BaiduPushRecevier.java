/*
 * Receives push-service callbacks for the logged-in user. A successful bind stores the bind flag
 * and the user and channel ids, and a successful unbind clears the flag. Each pass-through message
 * is parsed, and its custom_content is read as a PushItem whose pushType and pushContentType pick
 * the handling. Contact or group removals end there. Type 16 news becomes a chat message through
 * reciveSchoolNews. Every other item is stored as a push record and notice, broadcast, and then
 * signalled by sound and vibration if the app is in front and unlocked, or else by a system
 * notification. The notification and tag callbacks do nothing.
 */
package com.ixdador.friend.push;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperGroups;
import com.ixdador.friend.db.DBHelperMessage;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.tools.NotificationHelper;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.chat.ChatAty;
import com.ixdador.friend.ui.home.announce.SchoolAnnounceListAty;
import com.ixdador.friend.ui.home.message.SchoolMessageAty;
import com.ixdador.friend.ui.home.news.HxNewsAty;
import com.ixdador.friend.ui.home.push.PushMessageListAty;
import com.orhanobut.logger.Logger;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPushRecevier extends PushMessageReceiver {

    /**
     * 绑定请求的结果通过onBind返回。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // Only errorCode 0 counts as a bind; on any other code nothing is saved and the stored
        // bind flag keeps its old value.
        if (errorCode == 0) {
            // 绑定成功
            PushHelper.setBind(context, true);
            // Saves the userId and channelId this bind returned, for the rest of the app to use.
            WCApplication.saveBaiduPushInfo(userId, channelId);
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Every raw message is logged, even when no user is logged in.
        Logger.e(message);
        // A message that arrives while logged out is dropped, not kept for later; updateContent
        // checks login again itself.
        if (LocalStorageHelper.isLogin()) {
            updateContent(context, message);
        }
    }

    /**
     * Routes one pass-through message. Removal types delete a contact or group and return at once.
     * Types 23 and 53 also send a local broadcast but then go on like all other non-news types:
     * they are stored, turned into a notice, broadcast as pushmessage_new and then alerted.
     */
    private void updateContent(Context context, String message) {
        if (LocalStorageHelper.isLogin()) {
            // A null or empty message is ignored without logging a parse error.
            if (!StringHelper.isNullOrEmpty(message)) {
                // Any exception, such as malformed JSON or a missing custom_content key, ends
                // processing and is logged. Nothing more is stored or shown for that message.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String custom_content = jsonObject.getString("custom_content");
                    // custom_content holds a second JSON string, and that string is what becomes
                    // the PushItem.
                    PushItem pushItem = GsonHelper.fromJson(custom_content, PushItem.class);
                    // Type 51 with content type 4 deletes the sender from contacts and returns, so
                    // nothing is stored, broadcast or shown for it.
                    if (pushItem.pushType == 51 && pushItem.pushContentType == 4) {
                        DBHelperUser.deleteContact(context, pushItem.pushSenderId);
                        return;
                    } else if (pushItem.pushType == 52 && pushItem.pushContentType == 8) {
                        DBHelperGroups.deleteGroup(context, pushItem.pushGroupId);
                        return;
                    } else if (pushItem.pushType == 23) {
                        // Listeners on the approve action get the item. There is no return, so a
                        // type 23 item is also stored and alerted below, falling to the default
                        // notification case.
                        Intent intent = new Intent("approve");
                        intent.putExtra("push_item", pushItem);
                        WCApplication.getInstance().sendBroadcast(intent);
                    } else if (pushItem.pushType == 26) {
                    } else if (pushItem.pushType == 53) {
                        // Same as type 23: the link_wisdom broadcast is sent, and the item is
                        // still stored and alerted below.
                        Intent intent = new Intent("link_wisdom");
                        intent.putExtra("push_item", pushItem);
                        WCApplication.getInstance().sendBroadcast(intent);
                    }
                    //新闻推送转为聊天消息
                    if (pushItem.pushType == 16) {
                        reciveSchoolNews(context, pushItem);
                        return;
                    } else {
                        // Type 51 with content type 2 adds the sender to contacts using the push's
                        // id, name and image before the push itself is stored.
                        if (pushItem.pushType == 51 && pushItem.pushContentType == 2) {
                            User user = new User();
                            user.id = pushItem.pushSenderId;
                            user.name = pushItem.pushSender;
                            user.imageUrl = pushItem.pushImage;
                            DBHelperUser.addContact(context, user);
                        } else if (pushItem.pushType == 52 && pushItem.pushContentType == 2) {
                            Groups groups = new Groups();
                            groups.id = pushItem.pushGroupId;
                            groups.name = pushItem.pushGroupName;
                            groups.headImg = pushItem.pushImage;
                            DBHelperGroups.addGroup(context, groups);
                            List<String> topics = new ArrayList<>();
                            topics.add(String.valueOf(groups.id));
                        } else if (pushItem.pushType == 52 && pushItem.pushContentType == 7) {
                            DBHelperGroups.deleteGroup(context, pushItem.pushGroupId);
                        }
                        WCApplication.getInstance().wakeLock();
                        // An empty or missing createTime is replaced by the current time in
                        // milliseconds, written as a decimal string.
                        pushItem.createTime = StringHelper.isNullOrEmpty(pushItem.createTime)
                                ? System.currentTimeMillis() + "" : pushItem.createTime;
                        // Each stored item is owned by the logged-in user and saved with
                        // operationResult 2, whatever value came in the push.
                        pushItem.pushOwnerId = LocalStorageHelper.getUserId();
                        pushItem.operationResult = 2;
                        // The push record is saved before its notice is built. A failed notice
                        // save skips the broadcast and every alert, but the saved record stays.
                        DBHelperPushMessage.addOrUpdatePush(context, pushItem);
                        MessageNotice mn = MessageNotice.getMessageNotice(pushItem);
                        boolean succuss = DBHelperNotice.addOrUpdatePushNotice(context, mn, true);
                        if (succuss) {
                            Intent intent = new Intent("pushmessage_new");
                            intent.putExtra("push_message_item", pushItem);
                            context.sendBroadcast(intent);

                            // 当前activity在栈顶显示且屏幕解锁状态
                            if (WCApplication.isTopActivity(context)
                                    && !((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE))
                                    .inKeyguardRestrictedInputMode()) {
                                // A missing preference key counts as enabled. The keys must be
                                // spelled exactly as here, including key_notice_vibtate, to match
                                // the stored settings.
                                if (WCApplication.getSharedPreferences().getBoolean("key_notice_voice", true)) {
                                    WCApplication.getInstance().playDefaultSound();
                                }
                                if (WCApplication.getSharedPreferences().getBoolean("key_notice_vibtate", true)) {
                                    WCApplication.getInstance().Vibrate(300L);
                                }
                            } else {
                                // The app is in the background or the screen is locked, so a
                                // system notification is shown instead of sound or vibration.
                                // Types 1 and 6 use the push title and open the announcement or
                                // school message screen. Type 50 opens the news screen. The other
                                // listed types use a fixed label and icon and open the push list.
                                // Any unlisted type, for example 23, uses the push title and the
                                // push list.
                                switch (pushItem.pushType) {
                                    case 50:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "新闻资讯", R.drawable.ic_news, HxNewsAty.class);
                                        break;
                                    case 6: //通知
                                        NotificationHelper.showPushMessageNotification(context, mn, pushItem.title, SchoolMessageAty.class);
                                        break;
                                    case 1: //公告
                                        NotificationHelper.showPushMessageNotification(context, mn, pushItem.title, SchoolAnnounceListAty.class);
                                        break;
                                    case 51://好友通知
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "好友通知", R.drawable.ic_push_friend, PushMessageListAty.class);
                                        break;
                                    case 52://群通知
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "群通知", R.drawable.ic_push_group, PushMessageListAty.class);
                                        break;
                                    case 54://无障碍
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "无障碍通道", R.drawable.ic_green_passway, PushMessageListAty.class);
                                        break;
                                    case 25:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "资源云平台上传资源通知", R.drawable.ic_push_resource, PushMessageListAty.class);
                                        break;
                                    case 80:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "宿舍申请", R.drawable.ic_push_room, PushMessageListAty.class);
                                        break;
                                    case 81:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "功能室申请", R.drawable.ic_push_function_room, PushMessageListAty.class);
                                        break;
                                    case 83:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "资产购买申请", R.drawable.ic_push_asset_buy, PushMessageListAty.class);
                                        break;
                                    case 84:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "耗材领用申请", R.drawable.ic_push_asset_use, PushMessageListAty.class);
                                        break;
                                    case 85:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "资产领用申请", R.drawable.ic_push_asset_use_asset, PushMessageListAty.class);
                                        break;
                                    case 86:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "资产归还申请", R.drawable.ic_push_asset_return, PushMessageListAty.class);
                                        break;
                                    case 87:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "资产报修申请", R.drawable.ic_push_asset_repair, PushMessageListAty.class);
                                        break;
                                    case 88:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "资产报废申请", R.drawable.ic_push_asset_scrap, PushMessageListAty.class);
                                        break;
                                    case 27:
                                        NotificationHelper.showCustomPushMessageNotification(context, mn, "心跳预警", R.drawable.ic_sports_danger, PushMessageListAty.class);
                                        break;
                                    default:
                                        NotificationHelper.showPushMessageNotification(context, mn, pushItem.title, PushMessageListAty.class);
                                }
                                // new_message is only sent on this notification path, not when the
                                // app is in front and unlocked.
                                Intent mIntent = new Intent("new_message");
                                context.sendBroadcast(mIntent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Logger.e(e, "push message parse failed");
                } catch (Exception ex) {
                    Logger.e(ex, "push message handling failed");
                }
            }
        }
    }

    /**
     * Turns a news push into a received single chat message from the sender. Only the duplicate
     * check uses the passed context; the database writes, broadcast and notification use the
     * application instance.
     */
    public static void reciveSchoolNews(Context context, PushItem pushItem) {
        //判断是否已经保存
        boolean exist = DBHelperPushMessage.addPushOrNoAction(context, pushItem);
        // A push that is already saved stops here, so sending the same news item again makes no
        // second chat message or notification.
        if (!exist) {
            MessageItem mi = new MessageItem();
            mi.ContentType = 5;
            mi.Type = MessageItem.MESSAGE_TYPE_SINGLE;
            // When pushData is empty the message text falls back to a fixed news placeholder.
            mi.Content = StringHelper.isNullOrEmpty(pushItem.pushData) ? "[新闻]"
                    : pushItem.pushData;
            WCApplication.getInstance().wakeLock();
            mi.OwnerID = LocalStorageHelper.getUserId();
            mi.Status = MessageItem.MESSAGE_STATUS_RECEIVED;
            // ToID and FromID are both set to the sender id, and the sender's name and image fill
            // the To side.
            mi.ToID = pushItem.pushSenderId;
            mi.FromID = pushItem.pushSenderId;
            mi.ToAvatar = pushItem.pushImage;
            mi.ToNickname = pushItem.pushSender;
            // Same createTime fallback as for push records: the current time in milliseconds as a
            // string.
            mi.CreateTime = StringHelper.isNullOrEmpty(pushItem.createTime)
                    ? System.currentTimeMillis() + ""
                    : pushItem.createTime;
            DBHelperMessage.addMessage(WCApplication.getInstance(), mi);
            MessageNotice mn = MessageNotice.getMessageNotice(mi);
            // The notice always shows a fixed news-link label, not the message content.
            mn.Content = "[新闻连接]";
            boolean succuss = DBHelperNotice.addOrUpdateNotice(
                    WCApplication.getInstance(), mn, true);
            // The message_new broadcast and the notification depend only on the notice saving; the
            // chat message was already added before this check.
            if (succuss) {
                Intent intent = new Intent("message_new");
                intent.putExtra("MessageItem", mi);
                WCApplication.getInstance().sendBroadcast(intent);
                // 当前activity不在栈顶或屏幕锁定时显示通知
                if (!WCApplication.isTopActivity(WCApplication.getInstance())
                        || ((KeyguardManager) WCApplication.getInstance()
                        .getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                    // Unlike the push path, news never plays a sound or vibrates, even when the
                    // app is in front.
                    NotificationHelper.showMessageNotification(WCApplication.getInstance(),
                            mn, ChatAty.class);
                }
            }
        }
    }

    /**
     * 接收通知到达的函数
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description,
                                      String customContentString) {
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description,
                                      String customContentString) {
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param sucessTags 设置成功的tag
     * @param failTags   设置失败的tag
     * @param requestId  请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param sucessTags 成功删除的tag
     * @param failTags   删除失败的tag
     * @param requestId  请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      当前应用设置的所有tag
     * @param requestId 请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    /**
     * 解绑定的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示解绑定成功
     * @param requestId 请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Only errorCode 0 clears the bind flag; a failed unbind leaves it set.
        if (errorCode == 0) {
            // 解绑定成功
            PushHelper.setBind(context, false);
        }
    }
}

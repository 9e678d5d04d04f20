/*
 * Posts and clears status-bar notifications for chat messages and pushes, each opening the given
 * activity class with the message details as intent extras. Chat notifications use the hash of the
 * sender id's string form as both notification id and request code, and pushes use the push type.
 * A new notification with the same key therefore replaces the previous one, and the clear methods
 * must be called with that same key. Each notification is auto-cancelled on tap and uses the
 * default sound, vibration and lights.
 */
package com.ixdador.friend.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.HomeAdapter;
import com.ixdador.friend.pojo.MessageNotice;

public class NotificationHelper {
    /**
     * 显示消息推送
     */
    public static void showMessageNotification(Context context, MessageNotice mn, Class<?> clazz) {
        // 定义Notification的各种属性
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // 设置通知的小图标
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(mn.ToNickname);
        builder.setContentText(mn.Content);
        builder.setTicker(mn.ToNickname);
        // 打开自动消除
        builder.setAutoCancel(true);
        // 使用默认的声音、振动和灯光
        builder.setDefaults(Notification.DEFAULT_ALL);
        // 设置点击通知之后的操作
        Intent resultIntent = new Intent(context, clazz);
        resultIntent.putExtra("ToID", mn.ToID);
        resultIntent.putExtra("MessageToAvatar", mn.ToAvatar);
        resultIntent.putExtra("MessageToNickname", mn.ToNickname);
        // The request code is the sender's notification id, so with FLAG_UPDATE_CURRENT only that
        // sender's PendingIntent has its extras replaced. The other two methods key theirs by the
        // push type in the same way.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, String.valueOf(mn.ToID).hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        // 发起通知
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This is the same hash as the request code. clearMessageNotification recomputes it from
        // the int id, so id 42 maps to "42".hashCode() in both places.
        notificationManager.notify(String.valueOf(mn.ToID).hashCode(), builder.build());
    }

    /**
     * 显示推送消息
     */
    public static void showPushMessageNotification(Context context, MessageNotice mn,String title, Class<?> clazz) {
        // 定义Notification的各种属性
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // 设置通知的小图标
        builder.setSmallIcon(mn.Type < HomeAdapter.PUSH_ICON.length ? HomeAdapter.PUSH_ICON[mn.Type] : R.drawable.ic_launcher);
        // When Type is within PUSH_ICON's length, it indexes HomeAdapter's icon and title tables.
        // Otherwise the launcher icon and '系统通知' are shown, and the caller's title only goes into
        // the intent extra.
        builder.setContentTitle(mn.Type < HomeAdapter.PUSH_ICON.length ? HomeAdapter.PUSH_TITLE[mn.Type] : "系统通知");
        builder.setContentText(mn.Content);
        builder.setTicker(mn.ToNickname);
        // 打开自动消除
        builder.setAutoCancel(true);
        // 使用默认的声音、振动和灯光
        builder.setDefaults(Notification.DEFAULT_ALL);
        // 设置点击通知之后的操作
        Intent resultIntent = new Intent(context, clazz);
        resultIntent.putExtra("push_message_type", mn.Type);
        resultIntent.putExtra("push_message_title", mn.Type < HomeAdapter.PUSH_ICON.length ? HomeAdapter.PUSH_TITLE[mn.Type] :title);
        // Request code and notification id are both the push type, so each type has one slot. A
        // second push of type 3 replaces the first one and its extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, mn.Type, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        // 发起通知
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(mn.Type, builder.build());
    }

    /**
     * Works like the method above, but the caller supplies the icon and title directly, and the
     * title is shown as given and also put in the extra.
     */
    public static void showCustomPushMessageNotification(Context context, MessageNotice mn, String pushTitle, int icon, Class<?> clazz) {
        // 定义Notification的各种属性
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // 设置通知的小图标
        builder.setSmallIcon(icon);
        builder.setContentTitle(pushTitle);
        builder.setContentText(mn.Content);
        builder.setTicker(mn.ToNickname);
        // 打开自动消除
        builder.setAutoCancel(true);
        // 使用默认的声音、振动和灯光
        builder.setDefaults(Notification.DEFAULT_ALL);
        // 设置点击通知之后的操作
        Intent resultIntent = new Intent(context, clazz);
        resultIntent.putExtra("push_message_type", mn.Type);
        resultIntent.putExtra("push_message_title", pushTitle);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, mn.Type, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        // 发起通知
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(mn.Type, builder.build());
    }

    /**
     * 清除消息提示
     */
    public static void clearMessageNotification(Context context, int messageToID) {
        // Id 0 is skipped, so the notification keyed by "0".hashCode() is never cancelled here.
        if (messageToID != 0) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(String.valueOf(messageToID).hashCode());
        }
    }

    /**
     * 清除推送消息提示
     */
    public static void clearPushMessageNotification(Context context, int mPushType) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the id both push methods post under, which is the push type.
        notificationManager.cancel(mPushType);
    }
}

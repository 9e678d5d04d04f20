/*
 * Keeps the logged-in user's messages in sync in the background. A worker thread posts a message
 * to a Handler every two minutes, and each message asks the server for the latest push items.
 * Depending on its type and content type, an item may add or delete a contact or group. Items that
 * reach storage are saved for the current user and, when newly handled, update their notice
 * record, are broadcast as "pushmessage_new" and may raise a notification. After a non-empty batch
 * the service broadcasts "new_message", and its own receiver answers by summing unread counts from
 * the notice table into the launcher badge.
 */
package com.ixdador.friend.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperGroups;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.push.BaiduPushRecevier;
import com.ixdador.friend.tools.NotificationHelper;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.home.announce.SchoolAnnounceListAty;
import com.ixdador.friend.ui.home.message.SchoolMessageAty;
import com.ixdador.friend.ui.home.news.HxNewsAty;
import com.ixdador.friend.ui.home.push.PushMessageListAty;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 后台服务
 */
public class RichService extends Service {

    /**
     * The Handler is built with the looper of the thread that constructs the service, so
     * handleMessage runs there and not on the polling thread. Every message, whatever its what
     * value, starts one request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While logged out the poll does nothing, but the polling thread keeps running and
            // tries again on the next tick.
            if (LocalStorageHelper.isLogin()) {
                HttpHelper.getLatestMessageList(mContext, 0,
                        new AjaxCallBackString(mContext) {
                            @Override
                            public void onSuccess(String json) {
                                // Any exception while parsing or handling the batch is caught and
                                // printed. One bad item therefore stops the rest of that batch and
                                // the new_message broadcast, but not later polls.
                                try {
                                    RichHttpResponse<ArrayList<PushItem>> response = GsonHelper.fromJson(json,
                                            new TypeToken<RichHttpResponse<ArrayList<PushItem>>>() {
                                            }.getType());
                                    // A null parse result or ResponseCode 8000 ends handling with
                                    // no effect. Beyond that, only code 0 with a non-empty list is
                                    // processed, so an empty list sends no new_message broadcast.
                                    if (response != null && response.ResponseCode != 8000) {
                                        if (response.ResponseCode == 0 && response.ResponseObject != null && response.ResponseObject.size() != 0) {
                                            for (PushItem pushItem : response.ResponseObject) {
                                                // The first three branches act and then continue, so
                                                // those items are neither stored nor notified. Type
                                                // 51 with content type 4 deletes the sender's
                                                // contact, type 52 with content type 8 deletes the
                                                // group, and every type 16 item goes to
                                                // reciveSchoolNews whatever its content type.
                                                if (pushItem.pushType == 51 && pushItem.pushContentType == 4) {
                                                    DBHelperUser.deleteContact(mContext, pushItem.pushSenderId);
                                                    continue;
                                                } else if (pushItem.pushType == 52 && pushItem.pushContentType == 8) {
                                                    DBHelperGroups.deleteGroup(mContext, pushItem.pushGroupId);
                                                    continue;
                                                } else if (pushItem.pushType == 16) {
                                                    BaiduPushRecevier.reciveSchoolNews(mContext, pushItem);
                                                    continue;
                                                } else if (pushItem.pushType == 51 && pushItem.pushContentType == 2) {
                                                    // For type 51 with content type 2, a contact is
                                                    // built from the sender id, name and image and
                                                    // added. The item then falls through to storage and
                                                    // notification like every remaining item.
                                                    User userDetail = new User();
                                                    userDetail.id = pushItem.pushSenderId;
                                                    userDetail.name = pushItem.pushSender;
                                                    userDetail.imageUrl = pushItem.pushImage;
                                                    //更新数据库；
                                                    DBHelperUser.addContact(mContext, userDetail);
                                                } else if (pushItem.pushType == 52 && pushItem.pushContentType == 2) {
                                                    // For type 52 with content type 2, a group is built
                                                    // from the item's group id, name and image and
                                                    // stored before the item goes on to storage.
                                                    Groups group = new Groups();
                                                    group.id = pushItem.pushGroupId;
                                                    group.name = pushItem.pushGroupName;
                                                    group.headImg = pushItem.pushImage;
                                                    //更新数据库
                                                    DBHelperGroups.addGroup(mContext, group);
                                                    List<String> list = new ArrayList<>();
                                                    list.add(String.valueOf(group.id));
                                                } else if (pushItem.pushType == 52 && pushItem.pushContentType == 7) {
                                                    // Content type 7 also deletes the group, but unlike
                                                    // content type 8 the item is then still stored and
                                                    // may notify.
                                                    DBHelperGroups.deleteGroup(mContext, pushItem.pushGroupId);
                                                }
                                                // wakeLock is called once for each item that reaches
                                                // storage, before it is saved.
                                                WCApplication.getInstance().wakeLock();
                                                // A null or empty createTime is replaced with the
                                                // current epoch milliseconds written as decimal
                                                // text.
                                                pushItem.createTime = (StringHelper.isNullOrEmpty(pushItem.createTime)) ? System.currentTimeMillis() + "" : pushItem.createTime;
                                                // The owner id and operationResult 2 are set here,
                                                // before saving, so the stored row carries both.
                                                pushItem.pushOwnerId = LocalStorageHelper.getUserId();
                                                pushItem.operationResult = 2;

                                                // Only when addPushOrNoAction returns false does the
                                                // item update its notice record and go on to
                                                // broadcast and notify. A true result skips all of
                                                // that.
                                                if (!DBHelperPushMessage.addPushOrNoAction(mContext, pushItem)) {
                                                    MessageNotice mn = MessageNotice.getMessageNotice(pushItem);
                                                    // The notice built from the item is added or updated
                                                    // with the third argument true. A false result means
                                                    // no broadcast and no notification for this item.
                                                    boolean succuss = DBHelperNotice.addOrUpdatePushNotice(mContext, mn, true);
                                                    if (succuss) {
                                                        // The full item travels under the extra
                                                        // "push_message_item", so PushItem must stay a type
                                                        // that putExtra accepts.
                                                        Intent intent = new Intent("pushmessage_new");
                                                        intent.putExtra("push_message_item", pushItem);
                                                        mContext.sendBroadcast(intent);
                                                        // 通知栏方式提醒消息，主界面在前台且未锁屏时不提醒
                                                        if (WCApplication.isTopActivity(mContext, "com.ixdador.friend.ui.MainActivity")) {
                                                            KeyguardManager kgMgr = (KeyguardManager) mContext
                                                                    .getSystemService(Context.KEYGUARD_SERVICE);
                                                            // When the lock screen is not showing, continue
                                                            // moves to the next item. This skips only the
                                                            // notification, because the item has already been
                                                            // saved and broadcast.
                                                            boolean isLock = kgMgr.inKeyguardRestrictedInputMode();
                                                            if (!isLock) {
                                                                continue;
                                                            }
                                                        }
                                                        // Types 1 and 6 and the default branch use the
                                                        // item's own title. Every other listed type uses a
                                                        // fixed title and icon. Type 1 opens
                                                        // SchoolAnnounceListAty, type 6 SchoolMessageAty,
                                                        // type 50 HxNewsAty and all others
                                                        // PushMessageListAty.
                                                        switch (pushItem.pushType) {
                                                            case 1://公告
                                                                NotificationHelper.showPushMessageNotification(
                                                                        mContext, mn, pushItem.title,
                                                                        SchoolAnnounceListAty.class);
                                                                break;
                                                            case 6://消息
                                                                NotificationHelper.showPushMessageNotification(mContext, mn, pushItem.title, SchoolMessageAty.class);
                                                                break;
                                                            case 50:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "新闻资讯", R.drawable.ic_news, HxNewsAty.class);
                                                                break;
                                                            case 51:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "好友通知", R.drawable.ic_push_friend, PushMessageListAty.class);
                                                                break;
                                                            case 52:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "群通知", R.drawable.ic_push_group, PushMessageListAty.class);
                                                                break;
                                                            case 54:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "无障碍通道", R.drawable.ic_green_passway, PushMessageListAty.class);
                                                                break;
                                                            case 25:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资源云平台上传资源通知", R.drawable.ic_push_resource, PushMessageListAty.class);
                                                                break;
                                                            case 27:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "心跳预警", R.drawable.ic_sports_danger, PushMessageListAty.class);
                                                                break;
                                                            case 80:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "宿舍申请", R.drawable.ic_push_room, PushMessageListAty.class);
                                                                break;
                                                            case 81:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "功能室申请", R.drawable.ic_push_function_room, PushMessageListAty.class);
                                                                break;
                                                            case 83:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资产购买申请", R.drawable.ic_push_asset_buy, PushMessageListAty.class);
                                                                break;
                                                            case 84:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "耗材领用申请", R.drawable.ic_push_asset_use, PushMessageListAty.class);
                                                                break;
                                                            case 85:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资产领用申请", R.drawable.ic_push_asset_use_asset, PushMessageListAty.class);
                                                                break;
                                                            case 86:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资产归还申请", R.drawable.ic_push_asset_return, PushMessageListAty.class);
                                                                break;
                                                            case 87:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资产报修申请", R.drawable.ic_push_asset_repair, PushMessageListAty.class);
                                                                break;
                                                            case 88:
                                                                NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资产报废申请", R.drawable.ic_push_asset_scrap, PushMessageListAty.class);
                                                                break;
                                                            default:
                                                                // Any type not listed above still raises a
                                                                // notification, using its own title and opening the
                                                                // push list.
                                                                NotificationHelper.showPushMessageNotification(mContext, mn, pushItem.title, PushMessageListAty.class);
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                            // Sent once per non-empty batch, even when every item
                                            // was skipped by the continue branches. It makes this
                                            // service's own receiver recount the badge.
                                            Intent mIntent = new Intent("new_message");
                                            RichService.this.mContext.sendBroadcast(mIntent);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    };

    /**
     * Created only on the first onStartCommand. Because it is then non-null, later start commands
     * don't start another polling thread.
     */
    private Runnable mRunnable;

    private Thread mThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The receiver listens only for "new_message", the action this service sends after each
        // handled batch.
        IntentFilter filter = new IntentFilter();
        filter.addAction("new_message");
        registerReceiver(mMessageReceiver, filter);
        if (mRunnable == null) {
            mRunnable = new Runnable() {

                @Override
                public void run() {
                    // The first poll is sent immediately, then one every 120000 ms (2 minutes).
                    // The loop ends when the thread is interrupted.
                    while (!Thread.currentThread().isInterrupted()) {
                        try {
                            // The thread only posts a message; the request and its handling happen
                            // on the Handler's thread, and the sleep stays off it.
                            mHandler.sendEmptyMessage(0);
                            Thread.sleep(120000);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
            };
            mThread = new Thread(mRunnable);
            mThread.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, and this method never reads it.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting the thread ends the sleep loop through its catch. Clearing the Handler
        // queue drops any poll that was posted but not yet handled.
        if (mThread != null) {
            mThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * The field initializer runs when the service object is constructed, so mContext is the
     * service itself by the time the Handler or receiver first reads it.
     */
    private Context mContext = RichService.this;
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("new_message".equals(action)) {
                // The badge count is the sum of Count over every stored notice. For example,
                // counts 2, 0 and 3 give 5, and a null or empty list gives 0.
                List<MessageNotice> list = DBHelperNotice.getNoticeList(mContext);
                int count = 0;
                if (list != null && list.size() > 0) {
                    for (MessageNotice item : list) {
                        count += item.Count;
                    }
                }
                // A total of zero or less clears the badge instead of showing a number.
                if (count > 0) {
                    ShortcutBadger.applyCount(mContext, count);
                } else {
                    ShortcutBadger.removeCount(mContext);
                }
            }
        }
    };
}

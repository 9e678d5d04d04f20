/*
 * Receives chat callbacks from the SDK and turns each incoming message into a MessageItem parsed
 * from its user-data JSON. The item's preview Content depends on its ContentType. It is then
 * written to the message and notice databases, announced by broadcast, and can raise sound,
 * vibration and a system notification. Video and file messages are also downloaded into the app's
 * message folder. Each pending download is kept in the static syncMessage map by message id until
 * the completion callback removes it or the retries give out. A single instance comes from
 * getInstance; destroy clears the pending map and drops that instance so the next getInstance
 * builds a new one.
 */
package com.ixdador.friend.ui.chat.core;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperMessage;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.tools.NotificationHelper;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.chat.ChatAty;
import com.ixdador.friend.ui.chat.GroupChatAty;
import com.sina.weibo.sdk.utils.LogUtil;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import dev.alog.ALog;
import dev.gson.GsonHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class IMChattingHelper implements OnChatReceiveListener, ECChatManager.OnDownloadMessageListener {
    private static final String TAG = "ECSDK_Demo.IMChattingHelper";
    private static IMChattingHelper sInstance = null;
    /**
     * Static so pending downloads are shared by every instance; destroy clears it but never
     * replaces it.
     */
    private static HashMap<String, SyncMsgEntry> syncMessage = new HashMap<>();
    public static final String GROUP_PRIVATE_TAG = "@priategroup.com";
    public static final String INTENT_ACTION_SYNC_MESSAGE = "com.yuntongxun.ecdemo_sync_message";
    private int mHistoryMsgCount = 0;
    private boolean isSyncOffline = false;
    private ECMessage mOfflineMsg = null;
    private ECChatManager mChatManager = null;

    private IMChattingHelper() {
        // The chat manager is read once here; destroy sets it to null, and retryDownload checks
        // for that before downloading again.
        mChatManager = SDKCoreHelper.getECChatManager();
    }

    public static IMChattingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new IMChattingHelper();
        }
        return sInstance;
    }

    public void destroy() {
        if (syncMessage != null) {
            syncMessage.clear();
        }
        this.mChatManager = null;
        sInstance = null;
    }

    @Override
    public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage ecGroupNoticeMessage) {
    }

    @Override
    public void OnReceivedMessage(ECMessage ecMessage) {
        ALog.d("show notice true");
        if (ecMessage != null) {
            // Messages the SDK marks as notify are still stored and broadcast, but showNotice is
            // false for them, so they get no sound, vibration or notification.
            postReceiveMessage(ecMessage, !ecMessage.isNotify());
        }
    }

    /**
     * Synchronized so calls on this instance handle one message at a time, keeping database writes
     * and the syncMessage updates in order.
     */
    private synchronized void postReceiveMessage(ECMessage msg, boolean showNotice) {
        try {
            // Both the sound and vibration preferences default to true when never set.
            if (showNotice && WCApplication.getSharedPreferences().getBoolean("key_notice_voice", true)) {
                WCApplication.getInstance().playDefaultSound();
            }
            if (showNotice && WCApplication.getSharedPreferences().getBoolean("key_notice_vibtate", true)) {
                WCApplication.getInstance().Vibrate(300L);
            }
            // ContentType and Type come from the sender's user-data JSON, not from the SDK body,
            // so a body cast below fails if the two disagree.
            MessageItem mi = GsonHelper.fromJson(msg.getUserData(), MessageItem.class);
            switch (mi.ContentType) {
                case 0:
                    //文本消息
                case 5:
                case 7:
                case 11:
                    // Types 0, 5, 7 and 11 all share this branch and take their text from the SDK
                    // text body.
                    mi.Content = ((ECTextMessageBody) msg.getBody()).getMessage();
                    break;
                case 1:
                    //图片消息
                    mi.Content = "[图片]";
                    break;
                case 2:
                    //语音消息
                    mi.Content = "[语音]";
                    break;
                case 3:
                    //视频消息
                    ECVideoMessageBody bodyVideo = (ECVideoMessageBody) msg.getBody();
                    mi.videoThum = ((ECVideoMessageBody) msg.getBody()).getThumbnailUrl();
                    mi.Content = "[视频]";
                    mi.FileUrl = ((ECFileMessageBody) msg.getBody()).getRemoteUrl();
                    File fThumDir = new File(WCApplication.getMsgFilePath(WCApplication.getInstance()));
                    if (!fThumDir.exists()) {
                        fThumDir.mkdirs();
                    }
                    // The local name is the md5 of the remote URL plus the body's extension, so
                    // the same URL always maps to the same file in the message folder.
                    File file = new File(WCApplication.getMsgFilePath(WCApplication.getInstance()), DemoUtils.md5(mi.FileUrl) + "." + bodyVideo.getFileExt());
                    mi.FilePath = file.getAbsolutePath();
                    bodyVideo.setLocalUrl(mi.FilePath);
                    // The entry is stored before the download starts so that
                    // onDownloadMessageComplete can find it; thumbnail false makes any retry fetch
                    // the full media again.
                    syncMessage.put(msg.getMsgId(), new SyncMsgEntry(showNotice, false, msg));
                    mChatManager.downloadMediaMessage(msg, this);
                    break;
                case 4:
                    //位置消息
                    String[] s = mi.Location.split("@@##@@");
                    String title = "", address = "";
                    if (s.length > 1) {
                        title = s[1];
                    }
                    if (s.length > 2) {
                        address = s[2];
                    }
                    mi.Content = "[位置]" + address + title;
                    break;
                case 6:
                    //文件消息
                    ECFileMessageBody body = (ECFileMessageBody) msg.getBody();
                    mi.Content = "[文件]";
                    // FilePath here holds the sender's file name, and the local download path is
                    // the md5 of that name plus the extension.
                    mi.FilePath = body.getFileName();
                    File fileDir = new File(WCApplication.getMsgFilePath(WCApplication.getInstance()));
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    body.setLocalUrl(new File(WCApplication.getMsgFilePath(WCApplication.getInstance()), DemoUtils.md5(mi.FilePath) + "." + body.getFileExt()).getAbsolutePath());
                    syncMessage.put(msg.getMsgId(), new SyncMsgEntry(showNotice, false, msg));
                    mChatManager.downloadMediaMessage(msg, this);
                    break;
            }
            // Every type except 0 and 5 copies the remote URL whenever the body is a file body.
            if (mi.ContentType != 0 && mi.ContentType != 5) {
                if (msg.getBody() instanceof ECFileMessageBody) {
                    mi.FileUrl = ((ECFileMessageBody) msg.getBody()).getRemoteUrl();
                }
            }
            // A single-chat item is rewritten from the receiver's side. The To fields are copied
            // from the From fields so the conversation is stored under the sender.
            if (mi.Type == MessageItem.MESSAGE_TYPE_SINGLE) {
                WCApplication.getInstance().wakeLock();
                mi.OwnerID = LocalStorageHelper.getUserId();
                mi.Status = MessageItem.MESSAGE_STATUS_RECEIVED;
                mi.ToID = mi.FromID;
                mi.ToAvatar = mi.FromAvatar;
                mi.ToNickname = mi.FromNickname;

                DBHelperMessage.addMessage(WCApplication.getInstance(), mi);
                MessageNotice mn = MessageNotice.getMessageNotice(mi);
                // The new-message broadcast and the notification happen only when the notice row
                // was added or updated.
                boolean succuss = DBHelperNotice.addOrUpdateNotice(WCApplication.getInstance(), mn, true);
                if (succuss) {
                    Intent intent = new Intent("message_new");
                    intent.putExtra("MessageItem", mi);
                    WCApplication.getInstance().sendBroadcast(intent);
                    // A notification shows only when the app is not in front or the keyguard is
                    // blocking input.
                    if (showNotice && (!WCApplication.isTopActivity(WCApplication.getInstance()) || ((KeyguardManager) WCApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode())) {
                        NotificationHelper.showMessageNotification(WCApplication.getInstance(), mn, ChatAty.class);
                    }
                }
            } else {
                // Group messages that the current user sent come back here and are dropped. This
                // return also skips the trailing "new_message" broadcast.
                if (LocalStorageHelper.getUserId() == mi.FromID) {
                    return;
                }
                mi.OwnerID = LocalStorageHelper.getUserId();
                // Any type other than single is stored as a group message.
                mi.Type = MessageItem.MESSAGE_TYPE_GROUP;
                mi.Status = MessageItem.MESSAGE_STATUS_RECEIVED;
                DBHelperMessage.addMessage(WCApplication.getInstance(), mi);
                MessageNotice mn = MessageNotice.getMessageNotice(mi);
                boolean succuss = DBHelperNotice.addOrUpdateNotice(WCApplication.getInstance(), mn, true);
                if (succuss) {
                    Intent intent = new Intent("message_new");
                    intent.putExtra("MessageItem", mi);
                    WCApplication.getInstance().sendBroadcast(intent);
                    if (showNotice && !WCApplication.isTopActivity(WCApplication.getInstance())) {
                        NotificationHelper.showMessageNotification(WCApplication.getInstance(), mn, GroupChatAty.class);
                    }
                }
            }
        } catch (JSONException e) {
            // JSON errors are printed, other exceptions are silently dropped, and in both cases
            // control still reaches the broadcast below.
            e.printStackTrace();
        } catch (Exception e) {
        }
        // "new_message" carries no data and is sent after every message except the dropped own
        // group messages. "message_new" above carries the item itself.
        Intent intent = new Intent("new_message");
        WCApplication.getInstance().sendBroadcast(intent);
    }

    @Override
    public void onOfflineMessageCount(int i) {
        ALog.d("onGetOfflineMessage");
        mHistoryMsgCount = i;
    }

    @Override
    public int onGetOfflineMessage() {
        ALog.d("onGetOfflineMessage");
        return -1;
    }

    @Override
    public void onReceiveOfflineMessage(List<ECMessage> msgs) {
        LogUtil.d(TAG, "[onReceiveOfflineMessage] show notice false");
        for (ECMessage msg : msgs) {
            // Offline messages are stored and broadcast like live ones, but never produce sound,
            // vibration or a notification.
            postReceiveMessage(msg, false);
        }
    }

    @Override
    public void onReceiveDeskMessage(ECMessage arg0) {
        ALog.d("onGetOfflineMessage");
    }

    @Override
    public void onReceiveMessageNotify(ECMessageNotify arg0) {
        ALog.d("onGetOfflineMessage");
    }

    @Override
    public void onReceiveOfflineMessageCompletion() {
        ALog.d("onGetOfflineMessage");
    }

    @Override
    public void onServicePersonVersion(int arg0) {
        ALog.d("onGetOfflineMessage");
    }

    @Override
    public void onSoftVersion(String arg0, int arg1) {
        ALog.d("onGetOfflineMessage");
    }

    public void onProgress(String msgId, int totalByte, int progressByte) {
    }

    /**
     * Bookkeeping for one pending download. retryCount starts at 1 and rises before each retry,
     * and isRetryLimit is true from 3. So a message gets its first download plus at most two
     * retries: counts 1 and 2 each allow a retry, and at 3 it is given up.
     */
    public class SyncMsgEntry {
        public SyncMsgEntry(boolean show, boolean tumb, ECMessage msg) {
            this.showNotice = show;
            this.msg = msg;
            this.thumbnail = tumb;
        }

        boolean showNotice = false;
        ECMessage msg;
        boolean thumbnail = false;
        private int retryCount = 1;

        public void increase() {
            this.retryCount++;
        }

        public boolean isRetryLimit() {
            return this.retryCount >= 3;
        }
    }

    @Override
    public void onDownloadMessageComplete(ECError error, ECMessage msg) {
        if (error.errorCode == 200) {
            if (msg != null) {
                LogUtil.d(TAG, "[onDownloadMessageComplete] msgId：" + msg.getMsgId());
                // On success the entry is removed so no retry can use it, and the message goes on
                // to postDowloadMessageResult.
                syncMessage.remove(msg.getMsgId());
                postDowloadMessageResult(msg);
            }
        } else {
            // A failure is retried only if the message is still tracked; untracked failures are
            // just ignored.
            SyncMsgEntry oldEntry = syncMessage.remove(msg.getMsgId());
            if (oldEntry != null) {
                LogUtil.d(TAG, "[onDownloadMessageComplete] download fail , retry ："
                        + oldEntry.retryCount);
                retryDownload(oldEntry);
            }
        }
    }

    private void retryDownload(SyncMsgEntry oldEntry) {
        // Once the limit is reached the entry is not put back, so the message leaves syncMessage
        // for good.
        if (oldEntry == null || oldEntry.msg == null || oldEntry.isRetryLimit()) {
            return;
        }
        oldEntry.increase();
        if (mChatManager != null) {
            if (oldEntry.thumbnail) {
                mChatManager.downloadThumbnailMessage(oldEntry.msg, this);
            } else {
                mChatManager.downloadMediaMessage(oldEntry.msg, this);
            }
        }
        // The entry is stored again under the same id so the next completion callback can find it
        // and count another attempt.
        syncMessage.put(oldEntry.msg.getMsgId(), oldEntry);
    }

    private synchronized void postDowloadMessageResult(ECMessage message) {
        //TODO 此时才说明真正下载成功
    }
}

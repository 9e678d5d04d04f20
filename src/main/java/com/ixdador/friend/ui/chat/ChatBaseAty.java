/*
 * Runs one chat conversation. Rows read from the local message table fill the list, and every
 * outgoing kind takes the same path: the typed text, the picker and location results in
 * onActivityResult, and a finished recording in stopRecord each build a row with newMessage and
 * pass it to addMessage. That row is then sent by callBack through the SDK chat manager, whose
 * result updates both the stored row and its bubble. A new-message broadcast for this peer and
 * type makes loadNewMessages append the rows after the last one shown. mMessageType, set by the
 * subclass, decides which broadcasts count and the Type stamped on every new row.
 */
package com.ixdador.friend.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.MessageListAdapter;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperMessage;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.listener.SimpleListener;
import com.ixdador.friend.pojo.AgentItem;
import com.ixdador.friend.pojo.Camera;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.BaseSendLocationActivity;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.chat.core.SDKCoreHelper;
import com.ixdador.friend.ui.chat.emoji.EmoticonUtil;
import com.ixdador.friend.ui.contacts.groups.HasPaidAty;
import com.ixdador.friend.ui.mine.wallet.msg.MsgPayAty;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import dev.widget.DevConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面: the conversation with one user (ChatAty) or a group (GroupChatAty), read from the
 * local message table; sends text, emoji, pictures, voice, locations and files through the IM SDK.
 * Started with the extras ToID, MessageToAvatar, MessageToNickname and MessageToVoipAccount.
 */
public class ChatBaseAty extends AppActivity implements SimpleListener, MessageListAdapter.MessageItemClickListener {
    /**
     * Request codes that tell onActivityResult which of the three pickers is returning a result.
     */
    private static final int REQUEST_PICTURE = 1;
    private static final int REQUEST_LOCATION = 2;
    private static final int REQUEST_FILE = 3;

    /** MessageItem.MESSAGE_TYPE_SINGLE or MESSAGE_TYPE_GROUP, set by the subclass. */
    protected int mMessageType;
    /**
     * The peer's user or group id from the intent, 0 when the extra is missing; it filters
     * broadcasts, selects stored rows and is written as ToID on every new message.
     */
    protected int mToID;
    protected String mMessageToAvatar;
    protected String mMessageToNickname;
    /**
     * The address every SDK message from this screen is sent to, whatever its content type.
     */
    protected String mMessageToVoipAccount;
    protected TextView tvState;

    private EditText etInput;
    private ListView lvMessage;
    /**
     * The rows shown, in order, shared with the adapter, so each change is followed by
     * notifyDataSetChanged; the ID of the last row is what loadNewMessages passes to its query.
     */
    private final List<MessageItem> mMessageList = new ArrayList<>();
    private MessageListAdapter mAdapter;
    /**
     * Non-null only while a recording runs, so stopRecord can return early and onDestroy can call
     * it without checking.
     */
    private MediaRecorder mRecorder;
    private String mRecordPath;
    private long mRecordStart;
    /**
     * At most one player is kept; a new voice click releases the earlier one before playing.
     */
    private MediaPlayer mPlayer;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageItem mi = (MessageItem) intent.getSerializableExtra(MessageItem.KEY_MESSAGE_ITEM);
            // Both the peer id and the single/group type must match, so a user and a group that
            // share a numeric id do not receive each other's messages.
            if (mi != null && mi.ToID == mToID && mi.Type == mMessageType) {
                loadNewMessages();
            }
        }
    };

    @Override
    protected int getResourceId() {
        return R.layout.a_chat;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mToID = intent.getIntExtra(MessageItem.KEY_MESSAGE_TO_ID, 0);
        mMessageToAvatar = intent.getStringExtra(MessageItem.KEY_MESSAGE_TO_AVATAR);
        mMessageToNickname = intent.getStringExtra(MessageItem.KEY_MESSAGE_TO_NICKNAME);
        mMessageToVoipAccount = intent.getStringExtra(MessageItem.KEY_MESSAGE_TO_VOIPACCOUNT);
        // The peer's nickname from the intent becomes the title.
        initTitleBar(mMessageToNickname);
        tvState = (TextView) findViewById(R.id.a_chat_tvState);
        etInput = (EditText) findViewById(R.id.a_chat_etInput);
        lvMessage = (ListView) findViewById(R.id.a_chat_lvMessage);
        mAdapter = new MessageListAdapter(this, mMessageList, this);
        mAdapter.setOnMessageItemClickListener(this);
        lvMessage.setAdapter(mAdapter);

        findViewById(R.id.a_chat_btSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etInput.getText().toString();
                // Trim is used only for the check; text with content, such as " hi ", is sent with
                // its spaces kept.
                if (text.trim().length() == 0) {
                    showToast("不能发送空白消息");
                    return;
                }
                etInput.setText("");
                // Content type 0 is text; the other codes used here are 1 picture, 2 voice, 4
                // location and 6 file.
                MessageItem mi = newMessage(0);
                mi.Content = text;
                addMessage(mi);
            }
        });
        findViewById(R.id.a_chat_tvEmoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmojiDialog();
            }
        });
        findViewById(R.id.a_chat_tvPicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick("image/*", REQUEST_PICTURE);
            }
        });
        findViewById(R.id.a_chat_tvFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick("*/*", REQUEST_FILE);
            }
        });
        findViewById(R.id.a_chat_tvLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, BaseSendLocationActivity.class), REQUEST_LOCATION);
            }
        });
        // Press and hold: down starts a recording, up sends it, and cancel (the touch taken away)
        // drops it; returning true keeps the rest of the gesture coming to this view.
        findViewById(R.id.a_chat_btRecord).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopRecord(true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord(false);
                }
                return true;
            }
        });

        // The list is filled and the conversation's notice count reset before the receiver exists,
        // so a broadcast never arrives before the first rows are in place.
        mMessageList.addAll(DBHelperMessage.getLatestMessageList(this, mToID, 0));
        mAdapter.notifyDataSetChanged();
        DBHelperNotice.clearNoticeCount(this, mToID);
        registerReceiver(mReceiver, new IntentFilter(MessageItem.ACTION_MESSAGE_NEW));
    }

    @Override
    protected void onDestroy() {
        // stopRecord(false) drops an unfinished recording and deletes its file; it does nothing
        // when no recording runs.
        unregisterReceiver(mReceiver);
        stopRecord(false);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /** True for a group conversation. */
    protected boolean isPeerChat() {
        return mMessageType == MessageItem.MESSAGE_TYPE_GROUP;
    }

    /**
     * The size in pixels of a picture bubble: the picture scaled to fit a square of two fifths of
     * the screen width, the whole square when the size is unknown.
     */
    public static int[] calImageSize(Activity activity, Integer width, Integer height) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen gives max 432; a 1000×500 picture scales by 0.432 to
        // 432×216, and a 4000×1 picture keeps a height of 1 because of Math.max.
        int max = dm.widthPixels * 2 / 5;
        if (width == null || height == null || width <= 0 || height <= 0) {
            return new int[]{max, max};
        }
        float scale = (float) max / Math.max(width, height);
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }

    private MessageItem newMessage(int contentType) {
        MessageItem mi = new MessageItem();
        // The logged-in user is both owner and sender; the row starts as waiting and later moves
        // to sending, then sent or failed, in callBack.
        mi.OwnerID = LocalStorageHelper.getUserId();
        mi.FromID = LocalStorageHelper.getUserId();
        mi.FromNickname = LocalStorageHelper.getUser().name;
        mi.FromAvatar = LocalStorageHelper.getUser().imageUrl;
        mi.ToID = mToID;
        mi.ToNickname = mMessageToNickname;
        mi.ToAvatar = mMessageToAvatar;
        mi.Type = mMessageType;
        mi.ContentType = contentType;
        mi.Status = MessageItem.MESSAGE_STATUS_WAIT;
        // The creation time is the current time in milliseconds, as a decimal string.
        mi.CreateTime = String.valueOf(System.currentTimeMillis());
        return mi;
    }

    /** Stores the message and shows it; the adapter hands it back to callBack to be sent. */
    private void addMessage(MessageItem mi) {
        // The row is stored and the conversation's notice updated before it is shown; the list
        // then scrolls to the new last row.
        DBHelperMessage.addMessage(this, mi);
        DBHelperNotice.addOrUpdateNotice(this, MessageNotice.getMessageNotice(mi), false);
        mMessageList.add(mi);
        mAdapter.notifyDataSetChanged();
        lvMessage.setSelection(mMessageList.size() - 1);
    }

    private void loadNewMessages() {
        // The ID of the last shown row, or 0 when the list is empty, is passed to the query.
        int latestId = mMessageList.isEmpty() ? 0 : mMessageList.get(mMessageList.size() - 1).ID;
        List<MessageItem> list = DBHelperMessage.getLatestMessageList(this, mToID, latestId);
        if (list != null && !list.isEmpty()) {
            mMessageList.addAll(list);
            mAdapter.notifyDataSetChanged();
            lvMessage.setSelection(mMessageList.size() - 1);
        }
        // The notice count is reset even when no new row was found.
        DBHelperNotice.clearNoticeCount(this, mToID);
    }

    /** Sends a message the adapter shows as waiting (new, or resent after a failure). */
    @Override
    public void callBack(Object newData) {
        final MessageItem mi = (MessageItem) newData;
        // SENDING is stored before the send starts, so the row keeps that state if the send
        // callback never comes.
        mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
        DBHelperMessage.updateMessage(this, mi);
        ECMessage msg;
        // Text goes as a text body; voice carries its duration; type 6 goes as a file; every other
        // type, pictures and locations, goes as an image. Each body but text carries the local
        // path and file name.
        if (mi.ContentType == 0) {
            msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            msg.setBody(new ECTextMessageBody(mi.Content));
        } else {
            ECFileMessageBody body;
            if (mi.ContentType == 2) {
                ECVoiceMessageBody voice = new ECVoiceMessageBody();
                voice.setDuration(mi.VoiceDuration);
                body = voice;
                msg = ECMessage.createECMessage(ECMessage.Type.VOICE);
            } else if (mi.ContentType == 6) {
                body = new ECFileMessageBody();
                msg = ECMessage.createECMessage(ECMessage.Type.FILE);
            } else {
                // pictures and the map picture of a location
                body = new ECImageMessageBody();
                msg = ECMessage.createECMessage(ECMessage.Type.IMAGE);
            }
            body.setLocalUrl(mi.FilePath);
            body.setFileName(DemoUtils.getFilename(mi.FilePath));
            msg.setBody(body);
        }
        msg.setTo(mMessageToVoipAccount);
        // The row's string form travels with the message as user data.
        msg.setUserData(mi.toString());
        SDKCoreHelper.getECChatManager().sendMessage(msg, new ECChatManager.OnSendMessageListener() {
            @Override
            public void onSendMessageComplete(ECError error, ECMessage message) {
                // Success needs a returned message and either no error or the SUCCESS code;
                // anything else marks the row failed, which lets the adapter offer a resend.
                if (message != null && (error == null || error.errorCode == ECError.SUCCESS)) {
                    mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
                    if (message.getBody() instanceof ECFileMessageBody) {
                        // For file-based bodies the remote URL is kept, and the click handlers
                        // fall back to it when the local file is missing.
                        mi.FileUrl = ((ECFileMessageBody) message.getBody()).getRemoteUrl();
                    }
                } else {
                    mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
                }
                DBHelperMessage.updateMessage(mContext, mi);
                mAdapter.updateMessageView(mi);
            }

            @Override
            public void onProgress(String msgId, int totalByte, int progressByte) {
            }
        });
    }

    private void showEmojiDialog() {
        // The emoji list is loaded on the first opening of the dialog.
        if (EmoticonUtil.getEmojiSize() == 0) {
            EmoticonUtil.initEmoji();
        }
        final String[] emojis = EmoticonUtil.getEmojis().toArray(new String[0]);
        new AlertDialog.Builder(this).setItems(emojis, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The emoji goes in at the start of the selection, or at the cursor when nothing
                // is selected.
                etInput.getText().insert(etInput.getSelectionStart(), emojis[which]);
            }
        }).show();
    }

    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // CATEGORY_OPENABLE asks only for content that can be opened as a stream, which
        // toLocalFile needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            showToast("没有可选择文件的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data sends nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The location screen returns extras, not a data Uri, so it is handled before the getData
        // check.
        if (requestCode == REQUEST_LOCATION) {
            String picPath = data.getStringExtra("picPath");
            String address = data.getStringExtra("address");
            String poiName = data.getStringExtra("poiName");
            int[] size = data.getIntArrayExtra("size");
            MessageItem mi = newMessage(4);
            // Format "lat,lng@@##@@poiName@@##@@address", with missing coordinates as 0; for
            // example 31.2, 121.5 gives "31.2,121.5@@##@@" followed by the names.
            mi.Location = data.getDoubleExtra("latitude", 0) + "," + data.getDoubleExtra("longitude", 0)
                    + "@@##@@" + poiName + "@@##@@" + address;
            mi.Content = "[位置]" + address + poiName;
            mi.FilePath = picPath;
            if (size != null && size.length == 2) {
                mi.PhotoWidth = size[0];
                mi.PhotoHeight = size[1];
            }
            addMessage(mi);
            return;
        }
        if (data.getData() == null) {
            return;
        }
        String path;
        try {
            path = toLocalFile(data.getData());
        } catch (IOException e) {
            showToast("文件读取失败");
            return;
        }
        if (requestCode == REQUEST_PICTURE) {
            // inJustDecodeBounds reads only the size without loading pixels; outWidth of 0 or less
            // means the file is not a decodable picture.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            if (opts.outWidth <= 0) {
                showToast("请选择图片");
                return;
            }
            MessageItem mi = newMessage(1);
            mi.Content = "[图片]";
            mi.FilePath = path;
            mi.PhotoWidth = opts.outWidth;
            mi.PhotoHeight = opts.outHeight;
            addMessage(mi);
        } else if (requestCode == REQUEST_FILE) {
            MessageItem mi = newMessage(6);
            mi.Content = "[文件]";
            mi.FilePath = path;
            addMessage(mi);
        }
    }

    /** The picked file's path: a file: Uri as it is, other content copied into the chat file folder. */
    private String toLocalFile(Uri uri) throws IOException {
        // A file: Uri is used in place, without a copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        // The display name is queried from the provider; with none, the current time in
        // milliseconds is used as the name.
        Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                name = c.getString(0);
            }
            c.close();
        }
        if (name == null) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = new File(WCApplication.getMsgFilePath(this));
        dir.mkdirs();
        // only the name's last part, so that the copy stays in the folder; a name taken by an earlier
        // copy gets the time before it
        File out = new File(dir, new File(name).getName());
        if (out.exists()) {
            // For example, a second "a.pdf" is written as "<millis>_a.pdf".
            out = new File(dir, System.currentTimeMillis() + "_" + out.getName());
        }
        InputStream in = getContentResolver().openInputStream(uri);
        // A provider that gives no stream becomes an IOException, so the caller shows the
        // read-failure toast.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } finally {
            // The finally block closes both streams whether or not the copy ran to the end.
            os.close();
            in.close();
        }
        return out.getAbsolutePath();
    }

    private void startRecord() {
        File dir = new File(WCApplication.getAudioFilePath(this));
        dir.mkdirs();
        // Each recording gets its own timestamp-named .amr file in the audio folder.
        mRecordPath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare before start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            // A failed start is released and nulled, so a later stopRecord does nothing.
            mRecorder.release();
            mRecorder = null;
            showToast("无法录音");
        }
    }

    /** Ends a recording; send says whether to send it (a release over the button) or drop it. */
    private void stopRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        // Whole seconds, truncated: 1.9 s gives 1 and 0.8 s gives 0, which is too short.
        int seconds = (int) ((System.currentTimeMillis() - mRecordStart) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken
            send = false;
        }
        mRecorder.release();
        mRecorder = null;
        // The too-short toast shows only when the user meant to send.
        if (send && seconds < 1) {
            showToast("录音时间太短");
            send = false;
        }
        if (!send) {
            // A dropped recording's file is deleted.
            new File(mRecordPath).delete();
            return;
        }
        MessageItem mi = newMessage(2);
        mi.Content = "[语音]";
        mi.FilePath = mRecordPath;
        mi.VoiceDuration = seconds;
        addMessage(mi);
    }

    /** Where a message's file is on this device: the sent file, or where a received one is downloaded. */
    private String localPath(MessageItem mi) {
        // Sent rows, and rows without a path, use their own path; a received row maps to a file in
        // the message folder named by the md5 of its name plus that name's extension.
        if (mi.Status != MessageItem.MESSAGE_STATUS_RECEIVED || mi.FilePath == null) {
            return mi.FilePath;
        }
        // A received file row takes its FilePath as the name; other kinds take FileUrl.
        String name = mi.ContentType == 6 ? mi.FilePath : mi.FileUrl;
        return new File(WCApplication.getMsgFilePath(this), DemoUtils.md5(name) + "." + DemoUtils.getExtensionName(name)).getAbsolutePath();
    }

    private void open(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A remote URL opens as it is; a local file goes through shareUri, and the read grant lets
        // the viewer open it.
        Uri uri = path.startsWith("http") ? Uri.parse(path) : shareUri(new File(path));
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("没有可打开此文件的应用");
        }
    }

    @Override
    public void onMessageImageClick(MessageItem mi) {
        // The local file is used when it exists, otherwise the remote URL; with neither, nothing
        // opens.
        String path = mi.FilePath != null && new File(mi.FilePath).exists() ? mi.FilePath : mi.FileUrl;
        if (path != null) {
            open(path, "image/*");
        }
    }

    @Override
    public void onMessageFileClick(MessageItem mi) {
        String path = localPath(mi);
        // A missing local file is taken to be still downloading.
        if (path == null || !new File(path).exists()) {
            showToast("文件正在下载，请稍后");
            return;
        }
        open(path, new MimeTypes().getMimeType(path));
    }

    @Override
    public void onMessageVoiceClick(ImageView iv) {
        // The bubble view's tag holds its message; an untagged view is ignored.
        MessageItem mi = (MessageItem) iv.getTag();
        if (mi == null) {
            return;
        }
        // Plays the local file when present, otherwise streams the remote URL.
        String source = mi.FilePath != null && new File(mi.FilePath).exists() ? mi.FilePath : mi.FileUrl;
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(source);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            showToast("语音播放失败");
        }
    }

    @Override
    public void onMessageItemLongClick(final MessageItem mi) {
        DevConfirmDialog dialog = new DevConfirmDialog(this, "删除此信息？");
        dialog.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {
            @Override
            public void onConfirmItemClick(boolean ok) {
                if (ok) {
                    // After confirmation the row is removed from the table, the shared list and
                    // the adapter's view.
                    DBHelperMessage.deleteMessage(mContext, mi);
                    mMessageList.remove(mi);
                    mAdapter.deleteMessageView(mi);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onMessageResendClick(MessageItem mi) {
        // A resend reuses callBack, which moves the same row back to sending.
        callBack(mi);
    }

    // The bubbles below have no action in the chat screen.

    @Override
    public void onMessagePositionClick(MessageItem mi) {
    }

    @Override
    public void onMessageTextClick(MessageItem mi) {
    }

    @Override
    public void onMessageVedioClick(MessageItem mi) {
    }

    @Override
    public void onMessageUrlClick(MessageItem mi) {
    }

    @Override
    public void onMessageSenderClick(MessageItem mi) {
    }

    @Override
    public void onMessageAgentClick(AgentItem ali, MessageItem mi) {
        // The friend asked to pay an unpaid order goes to the payment; the others see the cashier view.
        boolean unpaid = "0".equals(ali.getStatus());
        // Status "0" is unpaid: a receiver of someone else's unpaid request pays, while the
        // sender, or anyone once it is paid, sees the paid view.
        Intent intent = new Intent(this, unpaid && mi.FromID != LocalStorageHelper.getUserId() ? MsgPayAty.class : HasPaidAty.class);
        intent.putExtra("agent", ali);
        // The target screen gets 0 for unpaid and 1 otherwise.
        intent.putExtra("status", unpaid ? 0 : 1);
        startActivity(intent);
    }

    @Override
    public void onMessageCameraClick(Camera camera) {
    }
}

/*
 * A compose screen that sends a text message to recipients picked in one of three modes: 0 for
 * teachers, 1 for students, and any other value for address-book contacts. It can attach one kind
 * of media, tracked by type: up to three photos, one voice clip, or one video with a generated
 * thumbnail. Recipient selection lives in static maps: working copies are filled before the picker
 * opens and copied back when it returns. On send, createMsg builds an Sms. Text-only messages are
 * posted at once; messages with files first get an upload token, upload every file, and post only
 * after all uploads succeed. The timing button hands the Sms to MessageWriteTimingAty and closes
 * this screen when that returns OK.
 */
package com.ixdador.friend.ui.home.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.Receiver;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.listener.VoiceBubbleListener;
import com.ixdador.friend.pojo.Clazz;
import com.ixdador.friend.pojo.Grade;
import com.ixdador.friend.pojo.PalmUser;
import com.ixdador.friend.pojo.QiniuPhoto;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.message.Sms;
import com.ixdador.friend.pojo.message.SmsFile;
import com.ixdador.friend.tools.AudioPlayManager;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.FileUtils;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.contacts.groups.FriendSelectAty;
import com.ixdador.friend.ui.video.PlayVideoActiviy;
import com.ixdador.friend.ui.video.VideoRecordActivity;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.ixdador.friend.widget.dialog.VoiceDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageItem;
import dev.util.ImageHelper;
import dev.util.StringHelper;
import dev.widget.DevToast;
import dev.widget.switchbutton.DevSwitchButton;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息编写页面，按模式向学生、教师或通讯录好友发送文字、图片、语音、视频消息
 */
public class MessageWriteContentAty extends RichCameraAty implements View.OnClickListener, VoiceBubbleListener {
    /**
     * Photo grid whose adapter always shows one cell more than shareImageList holds; the extra
     * trailing cell is the add-photo cell.
     */
    @BindView(R.id.a_album_photo_upload_gvPhoto)
    GridView mGvPhoto;

    /**
     * Row of buttons for choosing an attachment kind. It is hidden once photos, a voice clip or a
     * video are chosen, and shown again when that attachment is removed.
     */
    @BindView(R.id.ll_add_type)
    LinearLayout ll_add_type;
    @BindView(R.id.ll_pic)
    LinearLayout  ll_pic;
    @BindView(R.id.ll_voice)
    LinearLayout  ll_voice;
    @BindView(R.id.rv_video)
    RelativeLayout  rv_video;
    /**
     * Container for SmsSwitchBtn. createMsg reads its visibility: while it is GONE, isSendSms is
     * forced to 0. Each attachment path shows it and each removal path hides it.
     */
    @BindView(R.id.a_msg_write_send_sms)
    LinearLayout ll_send_sms;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.iv_voice_play)
    ImageView iv_voice_play;
    @BindView(R.id.textview_voiceTime)
    TextView textview_voiceTime;
    @BindView(R.id.iv_delete_video)
    ImageView iv_delete_video;
    @BindView(R.id.iv_add_video)
    ImageView iv_add_video;
    /**
     * Checked state sets Sms.isSendSms to 1, but only while ll_send_sms is visible.
     */
    @BindView(R.id.send_sms_switch_btn)
    DevSwitchButton SmsSwitchBtn;
    /**
     * Panel made visible only in mode 1; it holds switchBtn.
     */
    private LinearLayout a_msg_write_content_we;

    /**
     * Read only in mode 1, on send and on timing: checked gives selfReceive 0, unchecked gives 1.
     */
    private DevSwitchButton  switchBtn;

    /**
     * Taken from the "mode" extra, default 0. It chooses the title and picker, is the picker's
     * request code, and is copied into both Sms.mode and Sms.type by createMsg.
     */
    private int mMode;
    /**
     * 接收者的id列表
     */
    private String mSelectedUserList;
    /**
     * Only used to build the counter label; typing "hello" shows "5/190". No code here caps input
     * at this value.
     */
    private int smsLimitCount=190;

    /**
     * True while the voice clip plays. onVoicePaly toggles it, playFail and playCompletion clear
     * it, and recording a new clip resets it.
     */
    boolean isPlay;
    /**
     * Static lists; this class only sets them to null in onDestroy.
     */
    public static List<Grade> mGradeList;
    public static List<Clazz> mClazzList;
    /**
     * Committed recipients for modes 0 and 1, keyed by userId. onClick refuses to send while it is
     * empty, and each value becomes one Sms receiver. Being static, it survives between screens
     * until onDestroy clears it.
     */
    public static HashMap<String, PalmUser> mUserHashMap = new HashMap<String, PalmUser>();
    /**
     * Committed per-class selection: the outer key maps to an inner map of users keyed like
     * mUserHashMap. It is copied in step with mUserHashMap.
     */
    public static HashMap<String, HashMap<String, PalmUser>> mClazzUserHashMap = new HashMap<String, HashMap<String, PalmUser>>();
    /**
     * Working copy of mUserHashMap. It is refreshed from the committed map before the picker opens
     * and copied back only on a RESULT_OK result with request code mMode, so a cancelled pick
     * keeps the earlier selection.
     */
    public static HashMap<String, PalmUser> mUserHashMapTmp = new HashMap<String, PalmUser>();
    public static HashMap<String, HashMap<String, PalmUser>> mClazzUserHashMapTmp = new HashMap<String, HashMap<String, PalmUser>>();
    EditText etContent;
    /**
     * tvReceiverCount shows "已选择N人"; tv_number shows the character counter.
     */
    TextView tvReceiverCount, tv_number;
    /**
     * Defaults to 1. It changes only in mode 1, from switchBtn, and is passed to uploadToQiniu and
     * to the timing screen.
     */
    int selfReceive = 1;
    /**
     * Contacts chosen in mode 2, read from the picker's "selectedUserInfoList" extra. Their id and
     * name become the Sms receivers.
     */
    private List<User> selectedUserInfoList;

    private ImageListAdapter mAdapter;
    /**
     * Photo cap. With one photo already chosen, isCanAddPhoto is true and startAlbum asks for at
     * most 3 - 1 = 2 more.
     */
    private final int mPhotoCount = 3;
    /**
     * Local copies of chosen photos, each saved to a file whose path is in photoShortPath. It
     * grows in onReceiveBitmap and updatePhoto and shrinks through the grid's delete buttons.
     */
    private ArrayList<QiniuPhoto> shareImageList = new ArrayList<QiniuPhoto>();
    /**
     * Contact ids parsed from the picker's JSON in mode 2. Sending requires it non-empty, and it
     * is serialized back to JSON for the upload and timing paths.
     */
    private ArrayList<Integer> mIntegers;
    /**
     * Local file of the recorded clip; null when there is no clip.
     */
    private String mVoicePath;
    /**
     * Recording length truncated to int, so a recodeTime of 3.8 is stored as 3. It is sent as
     * SmsFile.time.
     */
    private int mVoiceTime;
    // 声音播放对象
    private AudioPlayManager audioPlayManager = null;
    /**
     * Thumbnail saved by handleVideo. playViedo needs both this and videoPath set.
     */
    private String videoImgPath;
    private String videoPath;
    /**
     * Attachment kind: 0 none, 1 photos, 2 voice, 3 video. createMsg copies it into
     * Sms.contentType and resets that to 0 when no files were collected.
     */
    private int type = 0;

    /**
     * The voice play button handed to AudioPlayManager; the playback callbacks receive it as
     * messageBubble.
     */
    private View currentConvertView;
    /**
     * Animation started by playStart; playStoped and playCompletion stop it if it is still
     * running.
     */
    private AnimationDrawable leftAnimationDrawable;
    /**
     * Created once, so the recording listener is attached only on first use.
     */
    private VoiceDialog mVoiceDialog;

    /**
     * Inflates and binds views before anything reads them. It then sets the title and panels by
     * mode, wires the character counter, opens the mode's picker from the receiver row, sends both
     * action buttons to onClick, and routes taps on the grid's add cell to the camera menu.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_msg_write_content_new);
        ButterKnife.bind(this);
        // Read before the branches below, which choose the title, the extra panel and later the
        // picker from it.
        mMode = getIntent().getIntExtra("mode", 0);
        // Hidden until an attachment is chosen; see the remarks on ll_send_sms.
        ll_send_sms.setVisibility(View.GONE);
        TextView tvSetting = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        ImageView ivLine = (ImageView) findViewById(R.id.v_common_title_text_ivLine);
        a_msg_write_content_we = (LinearLayout) findViewById(R.id.a_msg_write_content_we);
        switchBtn = (DevSwitchButton) findViewById(R.id.switch_btn);
        // Only mode 1 shows the self-receive panel. The last branch gives tvSetting a label and a
        // click handler, though every branch leaves it GONE.
        if (mMode == 1) {
            initTitleBar("学生信息");
            tvSetting.setVisibility(View.GONE);

            ivLine.setVisibility(View.GONE);
            a_msg_write_content_we.setVisibility(View.VISIBLE);
        } else if (mMode == 0) {
            initTitleBar("教师信息");
            tvSetting.setVisibility(View.GONE);

            ivLine.setVisibility(View.GONE);
        } else {
            initTitleBar("通讯录信息");
            tvSetting.setVisibility(View.GONE);
            tvSetting.setText("设置");
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MessageWriteContentAty.this, MessageSettingAty.class);
                    startActivity(intent);

                }
            });

        }

        tvReceiverCount = (TextView) findViewById(R.id.a_msg_write_content_tvReceiver);
        etContent = (EditText) findViewById(R.id.a_msg_write_content_etContent);
        tv_number=(TextView) findViewById(R.id.tv_number);
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the whole text after each edit, so pasting 200 characters
                // shows "200/190".
                tv_number.setText( s.toString().length() + "/" + smsLimitCount);

            }
        });

        findViewById(R.id.a_msg_write_content_llReceiver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the working maps from the committed ones before the picker opens. copyData
                // takes its sources first and its destinations second.
                copyData(mUserHashMap, mClazzUserHashMap, mUserHashMapTmp, mClazzUserHashMapTmp);
                Intent intent;
                if (mMode == 1) {
                    intent = new Intent(mContext, MessageWriteStudentAty.class);

                } else if (mMode == 0) {
                    intent = new Intent(mContext, MessageWriteTeacherAty.class);
                } else {
                    intent = new Intent(mContext, FriendSelectAty.class);
                }

                // Uses mMode as the request code. In mode 2 that code is 2, which onActivityResult
                // checks first as the contacts branch. Modes 0 and 1 land in the branch that
                // copies the working maps back.
                startActivityForResult(intent, mMode);
            }
        });

        findViewById(R.id.a_msg_write_content_rlSend).setOnClickListener(this);
        findViewById(R.id.a_msg_write_content_rlTiming).setOnClickListener(this);

        mAdapter = new ImageListAdapter(this, shareImageList);
        mGvPhoto.setAdapter(mAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击添加图片
                if (position == shareImageList.size()) {
                    // With three photos the add cell only shows the limit toast.
                    if (isCanAddPhoto())
                        showDefaultCameraMenu();
                    else
                        DevToast.showLongToast(mContext, "已经到达上传图片上限");
                }
            }
        });
    }

    /**
     * Only switches to photo mode and shows the grid. Photos arrive later through the grid's add
     * cell, the camera or startAlbum.
     */
    @OnClick(R.id.ll_pic)
    void addPic() {
        type=1;
        ll_pic.setVisibility(View.VISIBLE);
        ll_add_type.setVisibility(View.GONE);
        ll_send_sms.setVisibility(View.VISIBLE);


    }
    @OnClick(R.id.ll_voice)
    void addVoice() {
        // Voice state is set only when the dialog's callback reports a finished recording.
        showAddVoiceDialog();

    }
    @OnClick(R.id.ll_video)
    void addVideo() {
        Intent it = new Intent(this, VideoRecordActivity.class);
        // 设置视频录制最长时间
        it.putExtra("time", 1000 * 60 * 5);
        // Request code 1026 is handled by handleVideo in onActivityResult.
        startActivityForResult(it,1026);
    }
    @OnClick(R.id.iv_video)
    void playViedo() {
        // Both paths are set only after handleVideo found the recorded file and saved its
        // thumbnail.
        if(videoPath!=null&&videoImgPath!=null){
            Intent intent = new Intent(mContext, PlayVideoActiviy.class);
            intent.putExtra("file_path", videoPath);
            // Only the thumbnail path goes through CommonTools.getTimeLineFullPath; the video path
            // is passed unchanged.
            intent.putExtra("file_thum", CommonTools.getTimeLineFullPath(videoImgPath));
            startActivity(intent);
        }

    }

    @OnClick(R.id.iv_delete_video)
    void deleteVideo() {
        // Returns to the no-attachment state; with type 0, createMsg builds no file list and the
        // send is text-only.
        videoPath=null;
        videoImgPath=null;
        rv_video.setVisibility(View.GONE);
        ll_add_type.setVisibility(View.VISIBLE);
        ll_send_sms.setVisibility(View.GONE);
        type=0;

    }
    @OnClick(R.id.iv_delete_voice)
    void deleteVoice() {
        // Same reset as deleteVideo, for the voice clip.
        mVoicePath=null;
        mVoiceTime=0;
        ll_voice.setVisibility(View.GONE);
        ll_add_type.setVisibility(View.VISIBLE);
        ll_send_sms.setVisibility(View.GONE);
        type=0;

    }

    @OnClick(R.id.iv_voice_play)
    void onVoicePaly() {
        // Ignored until a clip exists. The icon and animation are reset first; then either
        // playback starts through the shared AudioPlayManager or the current playback is stopped,
        // depending on isPlay.
        if(mVoicePath!=null) {
            currentConvertView =iv_voice_play;
            if (currentConvertView != null) {
                playStoped(currentConvertView);
            }
            if (!isPlay) {
                // Passing this twice gives the manager both the context and the
                // VoiceBubbleListener, so playStart, playStoped, playCompletion and playFail are
                // called back here.
                audioPlayManager = AudioPlayManager.getInstance(
                        this, this);
                // Stops any earlier playback before the manager is pointed at this view and path.
                audioPlayManager.stopPlay();
                audioPlayManager.setConvertView(currentConvertView);
                audioPlayManager.setURL(mVoicePath);
                audioPlayManager.startStopPlay();
                isPlay = true;
            } else {
                audioPlayManager.stopPlay();
                isPlay = false;
            }
        }
    }
    /**
     * Requests an upload token with a fixed scope argument, then uploads every SmsFile with the
     * Qiniu UploadManager. Once every upload has succeeded, it posts the message: through
     * SendSmsforApp for modes other than 2, or through sendFriendMessage with receiverList for
     * mode 2. selfReceive is not read in this method.
     */
    public void uploadToQiniu(final Sms sms,final String receiverList,final int selfReceive) {
        HttpHelper.getUpToken(mContext, "rich-ad", new AjaxCallBackString(mContext) {
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (t != null) {
                    try {
                        RichHttpResponse<String> response = GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<String>>() {
                        }.getType());
                        if (response != null) {
                            // Response code 8000 is passed over without a toast. Any other
                            // non-zero code shows ResponseResult. Code 0 carries the token in
                            // ResponseObject.
                            if (response.ResponseCode != 8000) {
                                if (response.ResponseCode != 0) {
                                    showShortToast(response.ResponseResult);
                                } else {
                                    String token=response.ResponseObject;
                                    UploadManager uploadManager = WCApplication.getUploadManager();
                                    // createMsg always sets a list. onClick calls this only when
                                    // contentType is non-zero, which means the list has at least
                                    // one file.
                                    if (sms.fileList!=null) {
                                        if (mLoadingDialog == null) {
                                            mLoadingDialog = new LoadingDialog(mContext, false);
                                        }
                                        mLoadingDialog.setMessage("正在上传");
                                        mLoadingDialog.show();
                                        // Collects files whose upload succeeded. Uploads finish
                                        // asynchronously and in any order, so the count, not the
                                        // loop, decides when to send.
                                        final ArrayList<SmsFile>  upList=new ArrayList<SmsFile>();
                                        for(int i=0;i<sms.fileList.size();i++){
                                            final  SmsFile ii=sms.fileList.get(i);
                                            // The prefix depends on content type and is followed
                                            // by CommonTools.getPhotoKey of the file extension. In
                                            // video messages the thumbnail gets the video prefix
                                            // as well.
                                            String tittlepath="";
                                            if(sms.contentType==1){//图片
                                                tittlepath="/message/image/android/" + CommonTools.getPhotoKey(DemoUtils.getExtensionName(ii.path));
                                            }else if(sms.contentType==2){//语音
                                                tittlepath="/message/voice/android/" + CommonTools.getPhotoKey(DemoUtils.getExtensionName(ii.path));
                                            }else if(sms.contentType==3){//视频
                                                tittlepath="/message/video/android/" + CommonTools.getPhotoKey(DemoUtils.getExtensionName(ii.path));
                                            }
                                            // put returns at once, so the loop starts every upload
                                            // without waiting. Each callback holds its own SmsFile
                                            // ii.
                                            uploadManager.put(ii.path,tittlepath, token,
                                                    new UpCompletionHandler() {
                                                        @Override
                                                        public void complete(String key,
                                                                             ResponseInfo info,
                                                                             JSONObject res) {
                                                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                            if (!info.isOK()) {
                                                                if (mLoadingDialog != null) {
                                                                    mLoadingDialog.dismiss();
                                                                }
                                                                showShortToast("上传失败");
                                                                return;
                                                            }
                                                            // ii is the same object stored in sms.fileList, so
                                                            // setting url here fills in the list that is posted
                                                            // or serialized below.
                                                            ii.url=com.ixdador.friend.http.HttpHelperBase.url("http://img-ad.cdn.example/")+key;
                                                            upList.add(ii);
                                                            // In a video message, the key of whichever upload
                                                            // does not end in "mp4" becomes coverUrl.
                                                            // handleVideo saves the second file, the thumbnail,
                                                            // as a .bmtmp file. coverUrl holds the bare key, not
                                                            // the full URL.
                                                            if(sms.contentType==3 && !key.endsWith("mp4")){
                                                                // 封面
                                                                sms.coverUrl=key;
                                                            }
                                                            // With three photos, the send runs in the callback
                                                            // of whichever upload succeeds third.
                                                            if (upList.size() == sms.fileList.size()) {
                                                                if (mLoadingDialog != null) {
                                                                    mLoadingDialog.dismiss();
                                                                }
                                                                if (mMode !=2) {
                                                                    // The Sms already carries receiverList, filled in
                                                                    // onClick.
                                                                    SendSmsforApp(sms);
                                                                } else {
                                                                    // receiverList here is the JSON id list from
                                                                    // onClick. No preset time is sent, and fileList is
                                                                    // serialized after the upload callbacks have filled
                                                                    // in every url.
                                                                    sendFriendMessage(receiverList, sms.content, null,  sms.contentType, sms.coverUrl, GsonHelper.toJson(sms.fileList));
                                                                }
                                                            }
                                                        }
                                                    }, null);
                                        }

                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException leaves the loading dialog as it is; any other exception
                        // also dismisses it.
                        e.printStackTrace();
                        showShortToast("发送失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        showShortToast("发送失败");
                    }
                }
            }
        });

    }
    /**
     * Posts the Sms through the Retrofit message API. KingsCallBack is given the "正在发送" text, and
     * the server's message is always toasted. Only response code 0 closes the screen; other codes
     * keep the user's draft.
     */
    private void SendSmsforApp(final Sms sms){
        RetrofitKingsFactory.getKingsMessageApi().addMessage(sms).enqueue(new KingsCallBack(mContext,"正在发送") {
            @Override
            protected void onSuccess(KingsHttpResponse response) {
                showToast(response.responseResult);
                if (response.responseCode==0){
                    finish();
                }
            }
        });
    }
    //  返回执行发送消息接口
    private void sendFriendMessage(String receiverListJson, String content, String presendTime, int contentType, String coverUrl, String fileList) {

        HttpHelper.sendSmsToFriend(this, receiverListJson,
                content, presendTime, contentType, coverUrl, fileList,
                new AjaxCallBackString(this, "正在提交...") {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            RichHttpResponse response = GsonHelper.fromJson(t, RichHttpResponse.class);
                            if (response != null) {
                                if (response.ResponseCode == 0) {
                                    showShortToast("发送短信成功");
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    showShortToast(response.ResponseResult);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {
        // Checks run in order: recipients, then non-empty text, then the button's own branch. A
        // message with an attachment still needs text.
        if (mMode == 2) {
            if (mIntegers == null || mIntegers.size() == 0) {
                showShortToast("请选择收信人");
                return;
            }
        } else {
            if (mUserHashMap.size() == 0) {
                showShortToast("请选择收信人");
                return;
            }
        }

        if (StringHelper.isNullOrEmpty(etContent.getText())) {
            showShortToast("信息内容不能为空");
            return;
        }
        switch (v.getId()) {
            case R.id.a_msg_write_content_rlSend: {
                if (mMode == 2) {
                    // JSON of the contact ids. It reaches only the sendFriendMessage path, through
                    // uploadToQiniu's receiverList argument.
                    final String json = GsonHelper.toJson(mIntegers);
                    final Sms sms=createMsg();
                    List<Receiver>  receiverList=new ArrayList<Receiver>();
                    // One Receiver is built per contact in selectedUserInfoList, taken from the
                    // same picker result as mIntegers.
                    for (int i=0;i<selectedUserInfoList.size();i++){
                        Receiver receiver=new Receiver();
                        receiver.id=selectedUserInfoList.get(i).id;
                        receiver.name=selectedUserInfoList.get(i).name;
                        receiverList.add(receiver);
                    }
                    sms.receiverList=receiverList;
                    sms.content=etContent.getText().toString();

                    if(sms.contentType==0) {//无图片文件

                        // Text-only contact messages go out through SendSmsforApp with mode
                        // changed to 1. Contact messages with files keep the mode createMsg set
                        // and end in sendFriendMessage.
                        sms.mode = 1;

                        SendSmsforApp(sms);
                    }else{
                        uploadToQiniu(sms, json, selfReceive);
                    }
                } else {


                    // selfReceive is updated only in mode 1; in mode 0 it keeps its current value,
                    // which is 1 unless changed earlier.
                    if (mMode == 1) {
                        if(switchBtn.isChecked()){
                            selfReceive = 0;

                        }else{
                            selfReceive = 1;
                        }


                    }
                    // Passed to uploadToQiniu, which uses it only in mode 2. In these modes the
                    // receivers travel in sms.receiverList.
                    String receiverList = GsonHelper.toJson(mUserHashMap.values());

                    Sms sms=createMsg();
                    sms.receiverList=new ArrayList<Receiver>();
                    for (PalmUser user : mUserHashMap.values()) {
                        Receiver receiver=new Receiver();
                        // userId must be a decimal integer string; Integer.parseInt throws
                        // NumberFormatException otherwise, and nothing here catches it.
                        receiver.id=Integer.parseInt(user.userId);
                        receiver.name=user.userName;
                        sms.receiverList.add(receiver);
                    }
                    // contentType is 0 when createMsg collected no files, so no upload is needed.
                    if(sms.contentType==0){//无图片文件
                        SendSmsforApp(sms);
                    }else{
                        uploadToQiniu(sms, receiverList, selfReceive);
                    }
                }
                break;
            }

            case R.id.a_msg_write_content_rlTiming:
                // The Sms is built without a receiver list and passed as the "content" extra,
                // which requires Sms to be Serializable or Parcelable. Mode 2 also passes the id
                // JSON as "selete"; the other modes pass selfReceive. A RESULT_OK reply to request
                // 1234 closes this screen.
                Sms sms=createMsg();
                if (mMode == 2) {
                    final String json = GsonHelper.toJson(mIntegers);

                    Intent intent = new Intent(this, MessageWriteTimingAty.class);
                    intent.putExtra("mode", mMode);
                    intent.putExtra("content",sms);
                    intent.putExtra("selete",  json);
                    startActivityForResult(intent,1234);
                } else {

                    Intent intent = new Intent(this, MessageWriteTimingAty.class);
                    intent.putExtra("mode", mMode);
                    if (mMode == 1) {
                        if(switchBtn.isChecked()){
                            selfReceive = 0;

                        }else{
                            selfReceive = 1;
                        }


                    }
                    intent.putExtra("selfReceive", selfReceive);
                    intent.putExtra("content",sms);
                    startActivityForResult(intent,1234);
                }

                break;
        }
    }
    /**
     * Builds the outgoing Sms from the current screen state. Photos give one SmsFile each. Voice
     * gives one with its time. Video gives two, the video first and then the thumbnail, an order
     * the upload's cover check depends on. If type is 1 but every photo was deleted, the list is
     * empty and contentType drops to 0.
     */
    private Sms createMsg(){
        Sms  sms=new Sms();
        sms.mode=mMode;
        sms.content=etContent.getText().toString();
        sms.contentType=type;
        sms.type=mMode;
        // While the container is hidden, isSendSms is forced to 0. While it is visible and the
        // switch is unchecked, the field keeps Sms's own initial value.
        if(ll_send_sms.getVisibility()==View.VISIBLE){
            if (SmsSwitchBtn.isChecked()) {
                sms.isSendSms=1;
            }

        }else{
            sms.isSendSms=0;
        }
        sms.senderId=WCApplication.getUserDetailInstance().userId;
        // realName is used only when nickName is null; an empty nickName is still used.
        sms.senderName=WCApplication.getUserDetailInstance().nickName==null?WCApplication.getUserDetailInstance().realName:WCApplication.getUserDetailInstance().nickName;
        List<SmsFile> smsFileList=new ArrayList<SmsFile>();
        switch (type){
            case 1: //图片
                for (QiniuPhoto item : shareImageList) {
                    SmsFile    smsFile=new SmsFile();
                    smsFile.path=item.photoShortPath;
                    smsFileList.add(smsFile);
                }

                break;
            case 2: //语音
                SmsFile    voiceFile=new SmsFile();
                voiceFile.path=mVoicePath;
                voiceFile.time=String.valueOf(mVoiceTime);
                smsFileList.add(voiceFile);
                break;
            case 3://视频
                SmsFile    videoFile=new SmsFile();
                videoFile.path=videoPath;
                SmsFile    videoImg=new SmsFile();
                videoImg.path=videoImgPath;
                smsFileList.add(videoFile);
                smsFileList.add(videoImg);
                break;
        }
        sms.fileList=smsFileList;
        if (smsFileList.isEmpty()) {
            sms.contentType=0;
        }

        return sms;
    }

    /**
     * Only RESULT_OK results are handled, and the branch order matters. Request code 2 is tested
     * before mMode, so the contacts picker in mode 2 is caught by the first branch. Modes 0 and 1
     * reach the mMode branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                mSelectedUserList = data.getStringExtra("selectedUserList");
                selectedUserInfoList=data.getParcelableArrayListExtra("selectedUserInfoList");
                try {
                    // If parsing fails, mIntegers keeps its earlier value and the label is not
                    // updated.
                    mIntegers = GsonHelper.fromJson(mSelectedUserList, new TypeToken<ArrayList<Integer>>() {
                    }.getType());
                    tvReceiverCount.setText("已选择" + mIntegers.size() + "人");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }else if (requestCode==1024) {
                updatePhoto();
            }else if (requestCode==1026) {
                handleVideo(data);
            }else if (requestCode == mMode) {
                // Copies the picker's working maps back into the committed maps that onClick
                // reads.
                copyData(mUserHashMapTmp, mClazzUserHashMapTmp, mUserHashMap, mClazzUserHashMap);
                // The label counts the distinct users in mUserHashMap, the map the send uses.
                int total = mUserHashMap.size();
                tvReceiverCount.setText("已选择" + total + "人");
            }else if (requestCode == 1234) {
                // The timing screen returned OK, so the message is considered handled there.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The singleton is destroyed only if this screen used it; getInstance is called only from
        // onVoicePaly.
        if (audioPlayManager != null) {
            AudioPlayManager.destroy();
        }
        super.onDestroy();
        // The selection is static, so clearing it here makes the next opening of this screen start
        // with no recipients.
        mGradeList = null;
        mClazzList = null;
        mUserHashMap.clear();
        mUserHashMapTmp.clear();
        mClazzUserHashMap.clear();
        mClazzUserHashMapTmp.clear();
    }

    /**
     * Builds placeholder PalmUsers holding only a userId and keys them by that id. A repeated id
     * overwrites the earlier entry, so [5, 5] yields one user.
     */
    private void convertData(HashMap<String, PalmUser> userMap, ArrayList<Integer> selectUserIdList) {
        PalmUser user;
        for (Integer userId : selectUserIdList) {
            user = new PalmUser();
            user.userId = String.valueOf(userId);
            userMap.put(user.userId, user);
        }
    }

    /**
     * Clears the destinations, then copies into them. The outer and inner maps are new, but
     * PalmUser objects are shared, so editing a user object affects both sides. Passing the same
     * map as source and destination empties it, since it is cleared before it is read.
     */
    public static void copyData(
            HashMap<String, PalmUser> userMapTmp,
            HashMap<String, HashMap<String, PalmUser>> clazzMapTmp,
            HashMap<String, PalmUser> userMap,
            HashMap<String, HashMap<String, PalmUser>> clazzMap) {
        userMap.clear();
        clazzMap.clear();

        for (PalmUser user : userMapTmp.values()) {
            userMap.put(user.userId, user);
        }
        for (HashMap.Entry<String, HashMap<String, PalmUser>> clazzEntry : clazzMapTmp.entrySet()) {
            HashMap<String, PalmUser> cUserMapTmp = clazzEntry.getValue();
            HashMap<String, PalmUser> cUserMap = new HashMap<String, PalmUser>();
            for (HashMap.Entry<String, PalmUser> userEntry : cUserMapTmp.entrySet()) {
                cUserMap.put(userEntry.getKey(), userEntry.getValue());
            }
            clazzMap.put(clazzEntry.getKey(), cUserMap);
        }
    }

    /**
     * Asks the album for only the free slots: MAX_COUNT = 3 - shareImageList.size(). Request code
     * 1024 is handled by updatePhoto.
     */
    @Override
    protected void startAlbum() {
        Intent intent = new Intent(this, SuperPhotoAty.class);
        intent.putExtra("MAX_COUNT", mPhotoCount - shareImageList.size());
        startActivityForResult(intent, 1024);
    }

    private boolean isCanAddPhoto() {
        return shareImageList.size() < mPhotoCount;
    }


    /**
     * Saves a camera bitmap to a file named from the current second and records its size and path.
     * It passes 40 as the third save argument, where the album and video paths pass 100. If saving
     * throws, the photo is not added, but the grid is still refreshed.
     */
    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");//日期格式
        String timeStamp = format.format(new Date()) ;//获取当前系统时间
        String fileName="tl_"+timeStamp+".bmtmp";
        String filepath = WCApplication.getImageFilePath(this) + fileName;

        try {

            ImageHelper.saveImageToSD(filepath, bitmap, 40);
            QiniuPhoto si = new QiniuPhoto();
            si.width = bitmap.getWidth();
            si.height = bitmap.getHeight();
            si.photoShortPath = filepath;
            shareImageList.add(si);
        } catch (IOException e) {
            e.printStackTrace();
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the recorded file's path from the "file_url" extra. If the file exists, the screen
     * switches to video mode and a thumbnail is saved and shown. Otherwise the attachment row
     * comes back.
     */
    private void handleVideo(Intent data) {
        videoPath = null;
        if (data.hasExtra("file_url")) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                videoPath = extras.getString("file_url");
            }
        }

        File f = new File(videoPath);
        if (!f.exists()) {
            ll_add_type.setVisibility(View.VISIBLE);
            ll_send_sms.setVisibility(View.GONE);

        } else {
            type=3;
            rv_video.setVisibility(View.VISIBLE);
            ll_add_type.setVisibility(View.GONE);
            ll_send_sms.setVisibility(View.VISIBLE);
            Bitmap createVideoThumbnail = FileUtils
                    .createVideoThumbnail(videoPath);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");//日期格式
            String timeStamp = format.format(new Date()) ;//获取当前系统时间
            String fileName="tl_"+timeStamp+".bmtmp";
            // Timestamped name in the app image folder; createMsg sends this thumbnail as the
            // second file of a video message.
            videoImgPath = WCApplication.getImageFilePath(this) + fileName;
            try {
                ImageHelper.saveImageToSD(videoImgPath, createVideoThumbnail, 100);
                iv_video.setImageBitmap(ImageHelper.getBitmapByPath(videoImgPath));
                rv_video.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Moves the static Bimp.tempSelectBitmap picks into shareImageList, saving each bitmap to its
     * own file. The loop index is appended to the timestamp so picks saved in the same second get
     * different names, for example ...0 and ...1. The list is then cleared so the same picks are
     * not added again. A null list brings the attachment row back.
     */
    private  void updatePhoto(){
        if(Bimp.tempSelectBitmap!=null) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                ImageItem ii = Bimp.tempSelectBitmap.get(i);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");//日期格式
                String timeStamp = format.format(new Date());//获取当前系统时间
                String fileName = "tl_" + timeStamp + i + ".bmtmp";
                String path = WCApplication.getImageFilePath(this) + fileName;
                try {

                    ImageHelper.saveImageToSD(path, ii.getBitmap(), 100);
                    QiniuPhoto si = new QiniuPhoto();
                    si.width = ii.getBitmap().getWidth();
                    si.height = ii.getBitmap().getHeight();
                    si.photoShortPath = path;
                    shareImageList.add(si);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Bimp.tempSelectBitmap.clear();
            mAdapter.notifyDataSetChanged();
        }else{
            ll_add_type.setVisibility(View.VISIBLE);
            ll_send_sms.setVisibility(View.GONE);

        }
    }

    @Override
    public void playFail(View messageBubble) {
        isPlay = false;
    }

    @Override
    public void playStoped(View messageBubble) {
        if (null != leftAnimationDrawable && leftAnimationDrawable.isRunning()) {
            leftAnimationDrawable.stop();
        }
        ImageView vh = (ImageView) messageBubble;
        vh.setImageResource(R.drawable.chatfrom_voice_playing);
    }

    /**
     * @param messageBubble 播放气泡
     */
    @Override
    public void playStart(View messageBubble) {
        ImageView vh = (ImageView) messageBubble;
        vh.setImageResource(R.drawable.receiver_voice_node_playing);
        leftAnimationDrawable = (AnimationDrawable) vh.getDrawable();
        leftAnimationDrawable.start();
    }

    @Override
    public void playDownload(View messageBubble) {

    }

    @Override
    public void playCompletion(View messageBubble) {
        isPlay = false;
        if (null != leftAnimationDrawable && leftAnimationDrawable.isRunning()) {
            leftAnimationDrawable.stop();
        }
        ImageView vh = (ImageView) messageBubble;
        vh.setImageResource(R.drawable.chatfrom_voice_playing);
    }

    /**
     * Reuses one dialog. Its callback switches to voice mode, stores the path and truncated
     * length, and resets isPlay so the next tap starts playback.
     */
    protected void showAddVoiceDialog() {
        if (mVoiceDialog == null) {
            mVoiceDialog = new VoiceDialog(mContext);
            mVoiceDialog.setLisener(new VoiceDialog.onClickLisener() {

                @Override
                public void onClickLisener(String voicePath, float recodeTime) {
                    ll_voice.setVisibility(View.VISIBLE);
                    ll_add_type.setVisibility(View.GONE);
                    ll_send_sms.setVisibility(View.VISIBLE);
                    mVoicePath = voicePath;
                    mVoiceTime = (int) recodeTime;
                    type=2;
                    isPlay=false;
                    textview_voiceTime.setText(String.valueOf(mVoiceTime));


                }
            });
        }

        mVoiceDialog.show();
    }

    /**
     * Binds shareImageList to the grid plus a trailing add cell. Each photo cell's delete button
     * removes that one photo. The add cell's delete button clears every photo and returns the
     * screen to the attachment row.
     */
    class ImageListAdapter extends DevBaseAdapter<QiniuPhoto> {

        public ImageListAdapter(Context context, List<QiniuPhoto> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // With two photos this returns 3, and index 2 is the add cell.
            return shareImageList.size() + 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);

                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Views are recycled, so the delete icon, image visibility and click handlers are set
            // again on every bind.
            convertView.findViewById(R.id.iv_delete_content).setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);

            if (position == shareImageList.size()) {
                convertView.findViewById(R.id.iv_delete_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every photo and hides the photo section; createMsg then finds no
                        // files, so the send is text-only.
                        shareImageList.clear();
                        notifyDataSetChanged();
                        ll_pic.setVisibility(View.GONE);
                        ll_send_sms.setVisibility(View.GONE);
                        ll_add_type.setVisibility(View.VISIBLE);

                    }
                });

                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(R.id.iv_delete_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured at bind time; notifyDataSetChanged rebinds every
                        // cell, so the remaining cells get their new positions.
                        shareImageList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                // Decodes the saved file from photoShortPath on every bind.
                holder.image.setImageBitmap(ImageHelper.getBitmapByPath(getItem(position).photoShortPath));
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

}

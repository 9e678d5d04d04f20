/*
 * Hosts a help-and-feedback screen: a web view shows the page at the launching Function's URL,
 * while a feedback-info request fills feedbackInfo so the online-service and phone buttons can
 * open their list screens. The title-bar more icon opens a bottom share dialog. initShareInfo
 * rebuilds newsInfo and param each time the dialog opens, and the dialog's click listener reads
 * those fields at click time. Choosing in-app contacts launches FriendSelectAty with request code
 * 1024. onActivityResult then builds one template MessageItem and sends a copy to each picked
 * group and user through the two sendShareMessage overloads, and back presses walk the web history
 * before closing.
 */
package com.ixdador.friend.ui.mine.about;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperMessage;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.js.JavaScriptPay;
import com.ixdador.friend.pojo.FeedBackInfo;
import com.ixdador.friend.pojo.Function;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.SchoolNewsInfo;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.WcWebAty;
import com.ixdador.friend.ui.contacts.groups.FriendSelectAty;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import dev.alog.ALog;
import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;
import dev.tools.share.ShareParam;
import dev.tools.share.SharePlatform;
import dev.tools.share.ShareSdk;
import dev.widget.ProgressWebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FeedBackMainActivity extends SuperFragmentActivity {
    @BindView(R.id.v_common_title_tvTitle)
    TextView vCommonTitleTvTitle;
    @BindView(R.id.pwv_content)
    ProgressWebView pwvContent;

    /**
     * Read from the "function" extra in doOnCreate; its URL is loaded and its name and URL become
     * the share content, so the extra must be present when the activity starts.
     */
    private Function function;
    /**
     * Share payload rebuilt by initShareInfo; onActivityResult serializes it with Gson as the chat
     * message content.
     */
    private SchoolNewsInfo newsInfo;
    /**
     * Parameters the dialog listener hands to ShareSdk; replaced on every shareMyNews call, so the
     * cached dialog always sends the latest values.
     */
    private ShareParam param;
    /**
     * Bottom share dialog, created on first use and reused afterwards; onActivityResult dismisses
     * it once contacts are chosen.
     */
    private DevDialog mAddressDialog;
    private ArrayList<UserDetail> mSelectedUserList;
    /**
     * Stays null until getFeedbackInfo receives a response with code 0; onClick treats null the
     * same as an empty staff list.
     */
    private FeedBackInfo feedbackInfo;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_main);
        ButterKnife.bind(this);

        initTitleBar("帮助与反馈");
        function = (Function) getIntent().getSerializableExtra("function");

        // The page load starts here; the chrome client set next drives the progress bar and
        // location prompts, and JavaScriptPay is exposed to page scripts under the name richbook.
        pwvContent.loadUrl(function.getUrl());
        pwvContent.setWebChromeClient(new WebChromeClient());
        pwvContent.addJavascriptInterface(new JavaScriptPay(this), "richbook");

        ImageView ivShare = (ImageView) findViewById(R.id.v_common_title_ivShare);
        ivShare.setImageResource(R.drawable.ic_more_vert);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMyNews();
            }
        });

        // Runs after binding and page setup; until its reply arrives, feedbackInfo is null and
        // both service buttons show the no-staff toast.
        getFeedbackInfo();
    }

    /* 分享相关流程*/
    private void shareMyNews() {
        // Share data is rebuilt before the dialog appears so each click uses the current Function
        // values.
        initShareInfo();
        // The dialog and its eight rows are inflated only on the first call; later calls just show
        // it again.
        if (mAddressDialog == null) {
            mAddressDialog = DialogFactory.createBottomDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.v_choose_share, null);
            view.findViewById(R.id.v_choose_share_rlQQContacts).setOnClickListener(onClickShareListener);
            view.findViewById(R.id.v_choose_share_rlQQZone).setOnClickListener(onClickShareListener);
            view.findViewById(R.id.v_choose_share_rlWxContacts).setOnClickListener(onClickShareListener);
            view.findViewById(R.id.v_choose_share_rlWxTimeLine).setOnClickListener(onClickShareListener);
            view.findViewById(R.id.v_choose_share_rlYxSchoolClub).setOnClickListener(onClickShareListener);
            view.findViewById(R.id.v_choose_share_rlYxClazzTimeLine).setOnClickListener(onClickShareListener);
            view.findViewById(R.id.v_choose_share_rlYxContacts).setOnClickListener(onClickShareListener);
            view.findViewById(R.id.v_choose_share_rlYxTimeline).setOnClickListener(onClickShareListener);
            mAddressDialog.setContentView(view);
        }
        mAddressDialog.show();
    }

    /**
     * 获取意见反馈
     */
    private void getFeedbackInfo() {
        // A user with no school sends schoolId 0.
        long schoolId = WCApplication.getUserDetailInstance().school != null ?
                WCApplication.getUserDetailInstance().school.schoolId : 0;
        RetrofitFactory.getWisCamApi().getFeedbackInfo(schoolId)
                .enqueue(
                        new RetrofitCallBack<RichHttpResponse<FeedBackInfo>>(mContext, "正在获取...") {
                            @Override
                            public void onResponse(Call<RichHttpResponse<FeedBackInfo>> call, Response<RichHttpResponse<FeedBackInfo>> response) {
                                super.onResponse(call, response);
                                // feedbackInfo is assigned only for a non-null ResponseObject with
                                // ResponseCode 0; any other code leaves it unchanged.
                                if (response != null && response.body() != null && response.body().ResponseObject != null) {
                                    if (response.body().ResponseCode == 8000) {
                                    } else if (response.body().ResponseCode == 0) {
                                        feedbackInfo = response.body().ResponseObject;
                                    }
                                }
                            }
                        });
    }

    View.OnClickListener onClickShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each row reads param at click time, so it sends whatever initShareInfo last built;
            // the two WeChat rows set the scene, session or timeline, before sending.
            switch (v.getId()) {
                case R.id.v_choose_share_rlWxContacts:
                    param.setShareSense(ShareParam.ShareSense.SceneSession);
                    ShareSdk.sendReq(FeedBackMainActivity.this, SharePlatform.SHARE_WX_SESSION, param);
                    break;
                case R.id.v_choose_share_rlWxTimeLine:
                    param.setShareSense(ShareParam.ShareSense.SceneTimeline);
                    ShareSdk.sendReq(FeedBackMainActivity.this, SharePlatform.SHARE_WX_TIMELINE, param);
                    break;
                case R.id.v_choose_share_rlQQContacts:
                    ShareSdk.sendReq(FeedBackMainActivity.this, SharePlatform.SHARE_QQ, param);
                    break;
                case R.id.v_choose_share_rlQQZone:
                    // Only the Qzone share attaches a Tencent listener, and that listener only
                    // logs the error detail, the result or the cancel.
                    param.setTencentListener(new IUiListener() {
                        @Override
                        public void onError(UiError error) {
                            ALog.e(error.errorDetail);
                        }

                        @Override
                        public void onComplete(Object response) {
                            ALog.i(response.toString());
                        }

                        @Override
                        public void onCancel() {
                            ALog.i("cancel");
                        }
                    });
                    ShareSdk.sendReq(FeedBackMainActivity.this, SharePlatform.SHARE_QZONE, param);
                    break;

                case R.id.v_choose_share_rlYxContacts:
                    // In-app contacts are picked in FriendSelectAty with groups shown; request
                    // code 1024 routes the result back to onActivityResult.
                    Intent intent = new Intent(FeedBackMainActivity.this, FriendSelectAty.class);
                    intent.putExtra("showgroup", 1);
                    startActivityForResult(intent, 1024);
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.tv_feedback_online,
            R.id.tv_feedback_phone, R.id.tv_feedback_write, R.id.v_common_title_ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            // 跳转到在线客服
            case R.id.tv_feedback_online:
                // Both service buttons need feedbackInfo loaded and its list accepted by
                // CommonTools.isListAble; otherwise the same no-staff toast appears. The list
                // travels in the intent as Serializable.
                if (feedbackInfo != null && CommonTools.isListAble(feedbackInfo.getVoipList())) {
                    Intent intent = new Intent(mContext, OnlineServiceActivity.class);
                    intent.putExtra(" voip_list",
                            (Serializable) feedbackInfo.getVoipList());
                    startActivity(intent);
                } else {
                    showShortToast("当前没有客服人员");
                }
                break;
            // 电话咨询列表
            case R.id.tv_feedback_phone:
                if (feedbackInfo != null && CommonTools.isListAble(feedbackInfo.getPhoneList())) {
                    // FeedbackPhoneActivity reads this list back under the same "user_list" key.
                    Intent intent = new Intent(mContext, FeedbackPhoneActivity.class);
                    intent.putExtra("user_list",
                            (Serializable) feedbackInfo.getPhoneList());
                    startActivity(intent);
                } else {
                    showShortToast("当前没有客服人员");
                }
                break;
            // 跳转到意见反馈页面
            case R.id.tv_feedback_write:
                startActivity(FeedBackSendActivity.class);
                break;
            case R.id.v_common_title_ivBack:
                // The title back arrow mirrors the hardware back key: it pops web history first
                // and finishes only when none is left.
                if (pwvContent.canGoBack()) {
                    pwvContent.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the event keeps the activity open while the page still has history to go back
        // to.
        if (pwvContent.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) {
            pwvContent.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 分享信息
     */
    private void initShareInfo() {
        // 当前信息页分享内容
        newsInfo = new SchoolNewsInfo();
        // Title, content and digest all take the Function name, and the shared link is the
        // Function URL.
        newsInfo.newsTitle = function.getName();
        newsInfo.newsContent = function.getName();
        newsInfo.newsCover = com.ixdador.friend.http.HttpHelperBase.url("http://login.app.example:9080/media/image_m/logo.png");
        newsInfo.newsSrc = function.getUrl();
        newsInfo.newsDigest = function.getName();
        param = new ShareParam();
        param.setAppName("Yixin");
        param.setTitle(newsInfo.newsTitle);
        param.setContent(newsInfo.newsContent);
        param.setImageUrl(newsInfo.newsCover);
        // Glide delivers the bitmap asynchronously, so setThumb runs later on this same param
        // object, after initShareInfo has returned.
        Glide.with(mContext)
                .load(newsInfo.newsCover)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        param.setThumb(resource);
                    }
                });
        param.setUrl(newsInfo.newsSrc);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled; a cancelled pick sends nothing.
        if (resultCode == RESULT_OK) {//回调成功
            switch (requestCode) {
                case 1024:
                    if (mAddressDialog != null) {
                        mAddressDialog.dismiss();
                    }

                    // One template message from the current user, in wait status, with content
                    // type 5 and newsInfo's JSON as content; each recipient gets mi.copy()
                    // carrying its own To fields.
                    MessageItem mi = new MessageItem();
                    mi.OwnerID = LocalStorageHelper.getUserId();
                    mi.Type = MessageItem.MESSAGE_TYPE_SINGLE;
                    mi.FromID = LocalStorageHelper.getUserId();
                    mi.FromNickname = LocalStorageHelper.getUser().name;
                    mi.FromAvatar = LocalStorageHelper.getUser().imageUrl;
                    mi.Status = MessageItem.MESSAGE_STATUS_WAIT;
                    mi.CreateTime = System.currentTimeMillis() + "";
                    mi.ContentType = 5;
                    mi.Content = GsonHelper.toJson(newsInfo);

                    mSelectedUserList = (ArrayList<UserDetail>) data
                            .getSerializableExtra("selectedUserInfoList");
                    @SuppressWarnings("unchecked")
                    List<Groups> groups = (List<Groups>) data
                            .getSerializableExtra("groups");

                    // Type is set just before each copy, so group and single sends differ there.
                    // For example, two groups and one user give three sends: two group sends, then
                    // one single send.
                    if (groups != null) {
                        for (Groups group : groups) {
                            mi.Type = MessageItem.MESSAGE_TYPE_GROUP;
                            sendShareMessage(mi.copy(), group);
                        }
                    }

                    for (UserDetail hUser : mSelectedUserList) {
                        mi.Type = MessageItem.MESSAGE_TYPE_SINGLE;
                        sendShareMessage(mi.copy(), hUser);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills the To fields from the group, stores a notice, then sends the JSON text to the group's
     * cloudGroupId. The message row is stored as SENDED or FAILED when the send completes, or as
     * FAILED if building or sending throws.
     */
    public void sendShareMessage(final MessageItem mi, Groups group) {
        mi.ToID = group.id;
        mi.ToAvatar = group.headImg;
        mi.ToNickname = group.name;
        MessageNotice mn = MessageNotice.getMessageNotice(mi);
        // The notice is stored before the send, whatever the send's outcome.
        DBHelperNotice.addOrUpdateNotice(FeedBackMainActivity.this, mn, false);
        try {
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            ECMessageBody msgBody;
            msgBody = new ECTextMessageBody(mi.Content);
            msg.setTo(group.cloudGroupId);
            msg.setBody(msgBody);
            // The whole MessageItem string goes along as user data, while the body carries only
            // the JSON content.
            msg.setUserData(mi.toString());
            ECChatManager manager = ECDevice.getECChatManager();
            manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {

                @Override
                public void onProgress(String msgId, int totalByte, int progressByte) {
                }

                @Override
                public void onSendMessageComplete(ECError error,
                                                  ECMessage message) {
                    // Success needs a returned message and either no error or an error code equal
                    // to ECError.SUCCESS.
                    if (message != null && (error == null || error.errorCode == ECError.SUCCESS)) {
                        mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
                        DBHelperMessage.addMessage(FeedBackMainActivity.this, mi);
                    } else {
                        mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
                        DBHelperMessage
                                .addMessage(FeedBackMainActivity.this, mi);
                    }
                }
            });
        } catch (Exception e) {
            mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
            DBHelperMessage.addMessage(FeedBackMainActivity.this, mi);
        }
    }

    /**
     * Same flow as the group overload, but the To fields come from the user and the message goes
     * to the user's voipAccount.
     */
    public void sendShareMessage(final MessageItem mi, UserDetail hUser) {
        mi.ToID = hUser.userId;
        mi.ToAvatar = hUser.headImg;
        mi.ToNickname = hUser.nickName;
        MessageNotice mn = MessageNotice.getMessageNotice(mi);
        DBHelperNotice.addOrUpdateNotice(FeedBackMainActivity.this, mn, false);
        try {
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            ECMessageBody msgBody;
            msgBody = new ECTextMessageBody(mi.Content);
            msg.setTo(hUser.voipAccount);
            msg.setBody(msgBody);
            msg.setUserData(mi.toString());
            ECChatManager manager = ECDevice.getECChatManager();
            manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {

                @Override
                public void onProgress(String msgId, int totalByte, int progressByte) {
                }

                @Override
                public void onSendMessageComplete(ECError error,
                                                  ECMessage message) {
                    if (message != null && (error == null || error.errorCode == ECError.SUCCESS)) {
                        mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
                        DBHelperMessage.addMessage(FeedBackMainActivity.this, mi);
                    } else {
                        mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
                        DBHelperMessage
                                .addMessage(FeedBackMainActivity.this, mi);
                    }
                }
            });
        } catch (Exception e) {
            mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
            DBHelperMessage.addMessage(FeedBackMainActivity.this, mi);
        }
    }

    /**
     * 继承chrome用来显示网页加载进度
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if hidden and sets the
            // progress, so a new page load brings the bar back.
            if (newProgress == 100) {
                pwvContent.progressbar.setVisibility(View.GONE);
            } else {
                if (pwvContent.progressbar.getVisibility() == View.GONE)
                    pwvContent.progressbar.setVisibility(View.VISIBLE);
                pwvContent.progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // The prompt is handed to WcWebAty.askLocation with the origin and callback before the
            // default handling runs.
            WcWebAty.askLocation(FeedBackMainActivity.this, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }
}

/*
 * Displays a school news item, passed as a SchoolNewsInfo in the "news" extra, in a
 * ProgressWebView and lets the user share it. initShareInfo fills a single ShareParam from the
 * news item, and the bottom-dialog rows reuse it for external share targets through ShareSdk. The
 * in-app contacts row instead opens FriendSelectAty for result 1024. onActivityResult then builds
 * one MessageItem template holding the news as JSON and sends a copy to each chosen user and group
 * through the sendShareMessage overloads. Each send records a notice at once, and a message row
 * with the final status once ECChatManager reports back.
 */
package com.ixdador.friend.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.db.DBHelperMessage;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.httpok.PersistentCookieStore;
import com.ixdador.friend.js.JavaScriptCall;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.pojo.SchoolNewsInfo;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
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
import dev.util.StringHelper;
import dev.widget.ProgressWebView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

@SuppressLint("JavascriptInterface")
public class WcWebShareAty extends SuperFragmentActivity implements View.OnClickListener {

    /**
     * Set in initShareInfo and read by doOnCreate and the message builder, so initShareInfo must
     * run first.
     */
    private SchoolNewsInfo newsInfo;
    /**
     * One share payload reused by every external target; some targets change its scene or listener
     * just before sending.
     */
    private ShareParam param;
    /**
     * Built on the first menu tap and reused afterwards; dismissed when selected contacts come
     * back.
     */
    private DevDialog mAddressDialog;
    private ArrayList<UserDetail> mSelectedUserList;


    ProgressWebView wv;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_webview_share);

        ImageView more = (ImageView) findViewById(R.id.v_common_title_ivShare);
        more.setImageResource(R.drawable.ic_more_vert);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);

        // Must come before the cookie and load steps, which dereference newsInfo.
        initShareInfo();

        // Cookies stored for a fixed http host are read from the persistent store. Only the first
        // one is copied into the WebView cookie jar for the news address, before loading, so the
        // first request can carry it.
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.host("login.app.example");
        urlBuilder.scheme("http");
        HttpUrl url = urlBuilder.build();
        List<Cookie> cookies = new PersistentCookieStore().get(url);
        if (cookies != null && cookies.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(newsInfo.newsSrc, cookies.get(0).toString());
        }

        wv = (ProgressWebView) findViewById(R.id.webView1);
        wv.loadUrl(newsInfo.newsSrc);

        // A non-empty web view title makes the bar show the school name, or the fixed default text
        // when the school name is empty; otherwise the news title is shown.
        if (!TextUtils.isEmpty(wv.mTitle)) {
            if (StringHelper.isNullOrEmpty(newsInfo.schoolName)) {
                initTitleBar("校园新闻");
            } else {
                initTitleBar(newsInfo.schoolName);
            }
        } else {
            initTitleBar(newsInfo.newsTitle);
        }

        //自定义添加个全局可访问的对象
        wv.addJavascriptInterface(new JavaScriptCall(this), "richbook");
        wv.setDownloadListener(new DownloadListener() {            @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        });
    }

    private void initShareInfo() {
        newsInfo = (SchoolNewsInfo) getIntent().getSerializableExtra("news");

        param = new ShareParam();
        param.setAppName("Yixin");
        param.setTitle(newsInfo.newsTitle);
        param.setContent(newsInfo.newsContent);
        param.setImageUrl(newsInfo.newsCover);

        // The thumbnail arrives asynchronously, so a share started before the image is decoded
        // goes out without it.
        Glide.with(mContext).load(newsInfo.newsCover).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                param.setThumb(bitmap);
            }
        });

        param.setUrl(newsInfo.newsSrc);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    View.OnClickListener onClickShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_choose_share_rlWxContacts:
                    // The two scene rows set session or timeline scene on the shared param before
                    // handing it to ShareSdk.
                    param.setShareSense(ShareParam.ShareSense.SceneSession);
                    ShareSdk.sendReq(WcWebShareAty.this, SharePlatform.SHARE_WX_SESSION, param);
                    break;
                case R.id.v_choose_share_rlWxTimeLine:
                    param.setShareSense(ShareParam.ShareSense.SceneTimeline);
                    ShareSdk.sendReq(WcWebShareAty.this, SharePlatform.SHARE_WX_TIMELINE, param);
                    break;
                case R.id.v_choose_share_rlYxContacts: {
                    // showgroup=1 is passed to the picker, and request code 1024 links its result
                    // back to onActivityResult.
                    Intent intent = new Intent(WcWebShareAty.this, FriendSelectAty.class);
                    intent.putExtra("showgroup", 1);
                    startActivityForResult(intent, 1024);
                    break;
                }
                case R.id.v_choose_share_rlQQContacts: {
                    ShareSdk.sendReq(WcWebShareAty.this, SharePlatform.SHARE_QQ, param);
                    break;
                }
                case R.id.v_choose_share_rlQQZone: {
                    // The listener only logs the outcome; it is set on the shared param before
                    // each zone share.
                    param.setTencentListener(new IUiListener() {
                        @Override
                        public void onError(UiError uiError) {
                            ALog.e(uiError.errorDetail);
                        }

                        @Override
                        public void onComplete(Object obj) {
                            ALog.i(obj.toString());
                        }

                        @Override
                        public void onCancel() {
                            ALog.i("cancel");
                        }
                    });
                    ShareSdk.sendReq(WcWebShareAty.this, SharePlatform.SHARE_QZONE, param);
                    break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The dialog and its row listeners are built once, then only shown again on later taps.
        if (null == mAddressDialog) {
            mAddressDialog = DialogFactory.createBottomDialog(WcWebShareAty.this);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Needs both an OK result and code 1024; any other result, such as a cancelled picker,
        // sends nothing.
        if (Activity.RESULT_OK == resultCode && requestCode == 1024) {
            if (null != mAddressDialog)
                mAddressDialog.dismiss();
            // Fields common to every recipient are set once on this template: the stored user as
            // owner and sender, WAIT status, and the current epoch milliseconds as text.
            MessageItem mi = new MessageItem();
            mi.OwnerID = LocalStorageHelper.getUserId();
            mi.Type = MessageItem.MESSAGE_TYPE_SINGLE;
            mi.FromID = LocalStorageHelper.getUserId();
            mi.FromNickname = LocalStorageHelper.getUser().name;
            mi.FromAvatar = LocalStorageHelper.getUser().imageUrl;
            mi.Status = MessageItem.MESSAGE_STATUS_WAIT;
            mi.CreateTime = System.currentTimeMillis() + "";
            mi.ContentType = 5;
            // The message body is the whole news item as JSON, not just its link.
            mi.Content = GsonHelper.toJson(newsInfo);
            mSelectedUserList = (ArrayList<UserDetail>) data.getSerializableExtra("selectedUserInfoList");
            for (UserDetail hUser : mSelectedUserList) {
                mi.Type = MessageItem.MESSAGE_TYPE_SINGLE;
                // A fresh copy goes to each recipient, because sendShareMessage writes recipient
                // fields and status onto the item it receives.
                sendShareMessage(mi.copy(), hUser);
            }
            // Groups are optional in the result and are skipped when absent; each copy sent to a
            // group is typed as a group message.
            List<Groups> selectGroups = (List<Groups>) data.getSerializableExtra("groups");
            if (null != selectGroups) {
                for (Groups group : selectGroups) {
                    mi.Type = MessageItem.MESSAGE_TYPE_GROUP;
                    sendShareMessage(mi.copy(), group);
                }
            }
        }
    }

    /**
     * mi is final because the send callback below updates its status after this method has
     * returned.
     */
    public void sendShareMessage(final MessageItem mi, UserDetail hUser) {
        mi.ToID = hUser.userId;
        mi.ToAvatar = hUser.headImg;
        mi.ToNickname = hUser.nickName;
        //保存到数据库
        MessageNotice mn = MessageNotice.getMessageNotice(mi);
        // The conversation notice is written before sending, so it exists whether or not the send
        // succeeds.
        DBHelperNotice.addOrUpdateNotice(this, mn, false);
        try {
            //创建一个文本消息体对象
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            ECMessageBody msgBody = new ECTextMessageBody(mi.Content);
            //设置消息接收者
            msg.setTo(hUser.voipAccount);
            //设置消息属性
            msg.setBody(msgBody);
            // The text body carries only the content, while mi.toString() travels alongside as
            // user data.
            msg.setUserData(mi.toString());
            ECChatManager manager = ECDevice.getECChatManager();

            manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
                @Override
                public void onSendMessageComplete(final ECError error, final ECMessage message) {
                    // A send counts as successful only with a returned message and either no error
                    // or a SUCCESS code. Both outcomes store the message with the matching status.
                    if (null != message && (error == null || error.errorCode == ECError.SUCCESS)) {
                        mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
                        DBHelperMessage.addMessage(WcWebShareAty.this, mi);
                    } else {
                        mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
                        DBHelperMessage.addMessage(WcWebShareAty.this, mi);
                    }
                }

                @Override
                public void onProgress(String msgId, int totalByte, int progressByte) {
                }
            });
        } catch (Exception e) {
            // If building or sending throws, the message is stored as failed right away.
            ALog.e(e.toString());
            mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
            DBHelperMessage.addMessage(this, mi);
        }
    }


    /**
     * Follows the same flow as the user overload, but the message goes to the group's
     * cloudGroupId, and the group's id, image and name fill the recipient fields.
     */
    public void sendShareMessage(final MessageItem mi, Groups group) {
        mi.ToID = group.id;
        mi.ToAvatar = group.headImg;
        mi.ToNickname = group.name;
        //保存到数据库
        MessageNotice mn = MessageNotice.getMessageNotice(mi);
        DBHelperNotice.addOrUpdateNotice(this, mn, false);
        try {
            //创建一个文本消息体对象
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            ECMessageBody msgBody = new ECTextMessageBody(mi.Content);
            //设置消息接收者
            msg.setTo(group.cloudGroupId);
            //设置消息属性
            msg.setBody(msgBody);
            msg.setUserData(mi.toString());
            ECChatManager manager = ECDevice.getECChatManager();

            manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
                @Override
                public void onSendMessageComplete(final ECError error, final ECMessage message) {
                    // Uses the same success rule as for single users.
                    if (null != message && (error == null || error.errorCode == ECError.SUCCESS)) {
                        mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
                        DBHelperMessage.addMessage(WcWebShareAty.this, mi);
                    } else {
                        mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
                        DBHelperMessage.addMessage(WcWebShareAty.this, mi);
                    }
                }

                @Override
                public void onProgress(String msgId, int totalByte, int progressByte) {
                }
            });
        } catch (Exception e) {
            ALog.e(e.toString());
            mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
            DBHelperMessage.addMessage(this, mi);
        }
    }
}

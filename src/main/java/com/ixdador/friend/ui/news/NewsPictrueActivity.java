/*
 * Shows the photos of one news item in a swipeable, zoomable pager and lets the user save the
 * current photo, collect or uncollect the item, comment on it and share it. doOnCreate reads the
 * "news" parcelable and fills two parallel lists of photos and captions. It also builds the share
 * parameters and registers a broadcast receiver, which onDestroy unregisters. Saving hands the
 * photo URL to the EC chat SDK's media download, and the result comes back through
 * onDownloadMessageComplete. Sharing goes out through ShareSdk, the Tencent SDK or in-app chat
 * messages; successful QQ shares and "share" broadcasts are reported back to the server through
 * addShare.
 */
package com.ixdador.friend.ui.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.githang.statusbar.StatusBarCompat;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.db.DBHelperMessage;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.news.NewsCollect;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.pojo.news.NewsPhoto;
import com.ixdador.friend.pojo.news.NewsShare;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.ViewUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.chat.core.SDKCoreHelper;
import com.ixdador.friend.ui.contacts.groups.FriendSelectAty;
import com.ixdador.friend.ui.find.timeline.DragImageViewPager;
import com.ixdador.friend.widget.InputPopupWindow;
import com.orhanobut.logger.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;
import dev.tools.share.ShareParam;
import dev.tools.share.SharePlatform;
import dev.tools.share.ShareSdk;
import dev.util.StringHelper;
import dev.widget.zoom.MatrixImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsPictrueActivity extends SuperFragmentActivity implements
        ECChatManager.OnDownloadMessageListener, View.OnClickListener {
    /**
     * Set only by onSave to the full URL of the page showing when Save was tapped.
     */
    private String imgPath;
    @BindView(R.id.a_timeline_image_list_vpList)
    DragImageViewPager mViewPager;
    @BindView(R.id.a_timeline_image_list_tvTip)
    TextView tvTip;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_commont)
    LinearLayout ll_commont;

    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.ll_write)
    LinearLayout ll_write;

    /**
     * Filled in parallel from the same photos, so pager page i takes its image from imgList[i] and
     * its caption from contentPhotoList[i].
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private List<NewsPhoto> contentPhotoList = new ArrayList<>();
    /**
     * Taken from the intent's "news" extra. Its collected flag is flipped locally after a
     * successful collect or uncollect. The object is also passed to the comment screen and
     * serialized whole as chat message content.
     */
    private NewsContent newsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place during that call.
        useTransition = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the bound views are looked up in
        // the inflated layout.
        setContentView(R.layout.a_news_pictrue_detail);
        ButterKnife.bind(this);
        initTitleBar("详情");
        // 创建Tencent实例
        mTencent = Tencent.createInstance(ShareSdk.shareAppKey.getTWeiboKey(), mContext);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        setTitleBarColor(getResources().getColor(R.color.black));
        // The activity requires this extra: a missing "news" value makes the next line throw.
        newsInfo = getIntent().getParcelableExtra("news");
        // Fires a request for this news id and ignores the response body.
        updateNum(newsInfo.id);
        ll_commont.setVisibility(View.VISIBLE);
        // Only 0 shows the uncollected icon; any other value is treated as collected, matching the
        // check in addCollect.
        if (newsInfo.collected == 0) {
            iv_collect.setImageResource(R.drawable.ic_news_uncollect);
        } else {
            iv_collect.setImageResource(R.drawable.ic_news_collect);
        }
        // Tapping the write bar opens the input popup. Confirming posts the text through
        // addComment and then closes the popup.
        ll_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View inputView = ViewUtils.getInputView(mContext, "我也说说:", new ViewUtils.OnInputOkClickListener() {
                    @Override
                    public void onInputOkClick(String inputContent) {
                        addComment(inputContent);
                        mInputPopupWindow.dismiss();
                    }
                });
                showInputPoupWindow(inputView);
            }
        });
        // Only photos with type 1 reach the pager. For example, types [1, 2, 1] give two pages,
        // built from the first and third photos.
        for (NewsPhoto pt : newsInfo.photos) {
            if (pt.type == 1) {
                imgList.add(CommonTools.getFullPath(pt.url));
                contentPhotoList.add(pt);
            }

        }
        // imgList is created with the field, so this check always passes and an adapter is set
        // even when the list is empty.
        if (imgList != null) {
            mViewPager.setAdapter(mViewPager.new ViewPagerAdapter(imgList));
            // Only with more than one image does the tip get the counter and caption and the save
            // button get hidden. With a single image this block leaves both views as the layout
            // set them.
            if (imgList.size() > 1) {
                tvTip.setText("1/" + imgList.size() + " " + contentPhotoList.get(0).content);
                tvSave.setVisibility(View.GONE);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int arg0) {
                        // arg0 is zero-based, and the int addition runs before string
                        // concatenation. For example, arg0 = 2 with 5 images gives 2 + 1 = 3, so
                        // the text reads "3/5 " plus the third caption.
                        tvTip.setText(arg0 + 1 + "/" + imgList.size() + " " + contentPhotoList.get(arg0).content);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            }
            mViewPager.setCurrentItem(0);
            // Each single tap swaps which of the tip and the save button is visible, so after a
            // tap exactly one of them shows.
            mViewPager.setOnSingleTapListener(new MatrixImageView.OnSingleTapListener() {
                @Override
                public void onSingleTap() {
                    if (tvTip.getVisibility() == View.VISIBLE) {
                        tvTip.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                    } else {
                        tvTip.setVisibility(View.VISIBLE);
                        tvSave.setVisibility(View.GONE);
                    }
                }
            });
        }


        // The receiver handles any broadcast with the "share" action by recording a share with
        // place "微信". It is registered on mContext and must be unregistered there in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("share");
        mContext.registerReceiver(mReceiver, filter);
        ll_commont.setVisibility(View.VISIBLE);
        // Needs newsInfo already set and at least one photo, because initShareInfo reads
        // photos.get(0).
        initShareInfo();

    }

    /**
     * Posts a NewsShare record as JSON under the stored base id and shows a toast on success.
     * place is "微信" when it comes from mReceiver and "QQ" when it comes from shareListener.
     */
    private void addShare(String place) {
        NewsShare newsShare = new NewsShare();
        newsShare.newsId = newsInfo.id;
        newsShare.userId = LocalStorageHelper.getUserId();
        newsShare.place = place;
        RetrofitKingsFactory.getRichNewApi().addShare(LocalStorageHelper.getBaseId(), GsonHelper.toJson(newsShare)).enqueue(new RetrofitCallBack<RichHttpResponse<String>>(mContext) {
            @Override
            protected void onSuccess(RichHttpResponse<String> listRichHttpResponse) {
                super.onSuccess(listRichHttpResponse);
                showShortToast("分享成功!");
            }
        });

    }

    /**
     * Opens the comment screen with the same news object, including its current collected flag.
     */
    @OnClick(R.id.ll_commont)
    void toComment() {
        Intent intent = new Intent(mContext, NewsCommentActivity.class);
        intent.putExtra("news", newsInfo);
        startActivity(intent);
    }

    /**
     * Picks add or delete from the local flag. The icon and flag change only when the server
     * answers with responseCode 0; any other code shows the server's responseResult and leaves
     * both as they were.
     */
    @OnClick(R.id.iv_collect)
    void addCollect() {
        if (newsInfo.collected == 0) {
            NewsCollect newsCollect = new NewsCollect();
            newsCollect.newsId = newsInfo.id;
            newsCollect.userId = LocalStorageHelper.getUserId();

            RetrofitKingsFactory.getRichNewApi().addCollect(LocalStorageHelper.getBaseId(), GsonHelper.toJson(newsCollect)).enqueue(new KingsCallBack<String>(mContext) {
                @Override
                protected void onSuccess(KingsHttpResponse<String> response) {
                    if (response.responseCode != 0) {
                        showShortToast(response.responseResult);
                        return;
                    }
                    showShortToast("收藏成功!");
                    iv_collect.setImageResource(R.drawable.ic_news_collect);
                    newsInfo.collected = 1;
                }
            });
        } else {
            // Unlike the add call, delete sends the news id and user id as separate arguments
            // rather than as JSON.
            RetrofitKingsFactory.getRichNewApi().deleteCollect(LocalStorageHelper.getBaseId(), newsInfo.id, LocalStorageHelper.getUserId()).enqueue(new KingsCallBack<String>(mContext) {
                @Override
                protected void onSuccess(KingsHttpResponse<String> response) {
                    if (response.responseCode != 0) {
                        showShortToast(response.responseResult);
                        return;
                    }
                    showShortToast("已取消收藏!");
                    iv_collect.setImageResource(R.drawable.ic_news_uncollect);
                    newsInfo.collected = 0;
                }
            });
        }
    }

    @OnClick(R.id.tv_save)
    void onSave() {
        // The pager's current index selects the same entry in imgList, which holds full paths
        // built by CommonTools.getFullPath.
        imgPath = imgList.get(mViewPager.getCurrentItem());
        if (imgPath != null)
            save(imgPath);
    }

    /**
     * Builds the comment body as a raw map serialized by Gson, with the author's id, name and head
     * image taken from local storage.
     */
    private void addComment(String text) {
        Map map = new HashMap();
        map.put("content", text);
        map.put("commentUserId", LocalStorageHelper.getUserId());
        map.put("commentUserName", LocalStorageHelper.getUser().name);
        map.put("newsId", newsInfo.id);
        map.put("headImg", LocalStorageHelper.getUser().imageUrl);
        RetrofitKingsFactory.getRichNewApi().addComment(LocalStorageHelper.getBaseId(), LocalStorageHelper.getUserId(),
                GsonHelper.toJson(map))
                .enqueue(new KingsCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<String> response) {
                        // Shows the server's responseResult whatever responseCode it carries.
                        showShortToast(response.responseResult);
                    }
                });
    }

    /**
     * Sent once per screen opening. The typed photo list in the response is never read.
     */
    private void updateNum(String id) {
        RetrofitKingsFactory.getRichNewApi().updateNum(LocalStorageHelper.getBaseId(), id)
                .enqueue(new KingsCallBack<List<NewsPhoto>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<NewsPhoto>> response) {

                    }
                });
    }

    /**
     * Created on first use and kept for the activity's life; only its content view changes between
     * uses.
     */
    private InputPopupWindow mInputPopupWindow;

    /**
     * The content view is replaced on every call, so the popup always shows the newest input view
     * and its listener. It is anchored to ll_all.
     */
    public void showInputPoupWindow(View inputView) {
        if (mInputPopupWindow == null) {
            mInputPopupWindow = new InputPopupWindow(inputView);
        }

        mInputPopupWindow.setContentView(inputView);
        mInputPopupWindow.show(mContext, ll_all);
    }

    /**
     * The target file is named from the MD5 of the URL plus its extension, inside a "yixin" folder
     * under external storage, or under "/mnt/sdcard" when storage is not mounted. The same URL
     * always maps to the same file, so a second save of that URL only reports the existing path.
     */
    private void save(String filePath) {
        String SAVE_PIC_PATH = null;
        String sdCardExist = Environment.getExternalStorageState();
        if (sdCardExist.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {//检测sd是否可用
            SAVE_PIC_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();//获取跟目录
        } else {
            SAVE_PIC_PATH = "/mnt/sdcard";
        }
        String SAVE_REAL_PATH = SAVE_PIC_PATH + "/yixin/";//保存的确切位置
        File file = new File(SAVE_REAL_PATH, DemoUtils.md5(filePath) + "." + DemoUtils.getExtensionName(filePath));
        // 本地不存在时通过下载接口把图片保存到本地
        if (!file.exists()) {
            // The download runs through the chat SDK's media download, using a video message body
            // whose remote URL is the image URL and whose local URL is the target file.
            ECVideoMessageBody bodyVideo = new ECVideoMessageBody();
            // The folder is created before the download starts, since the SDK writes straight to
            // the local URL.
            if (!new File(SAVE_REAL_PATH).exists()) {
                new File(SAVE_REAL_PATH).mkdirs();
            }
            bodyVideo.setRemoteUrl(filePath);
            bodyVideo.setLocalUrl(file.getAbsolutePath());
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.VIDEO);
            msg.setBody(bodyVideo);
            ECChatManager mChatManager = SDKCoreHelper.getECChatManager();
            // This activity is the listener, so completion is handled in
            // onDownloadMessageComplete.
            mChatManager.downloadMediaMessage(msg, NewsPictrueActivity.this);
        } else {
            showShortToast("文件已保存\n" + file.getAbsolutePath());
        }
    }

    @Override
    public void onDownloadMessageComplete(ECError error, ECMessage msg) {
        // Only error code 200 counts as success; any other code returns with a failure toast and
        // no media scan.
        if (error.errorCode != 200) {
            showShortToast("保存失败");
            return;
        }
        // The local path is read back from the message body set in save. The media scanner
        // broadcast makes the new file visible to gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(((ECVideoMessageBody) msg.getBody()).getLocalUrl()));
        intent.setData(uri);
        sendBroadcast(intent);
        showShortToast("文件已保存\n" + ((ECVideoMessageBody) msg.getBody()).getLocalUrl());
    }

    /**
     * Download progress is ignored; only completion is handled.
     */
    @Override
    public void onProgress(String msgId, int totalByte, int progressByte) {

    }


    /**
     * Fires for broadcasts matching the "share" filter registered in doOnCreate.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addShare("微信");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call on mContext in doOnCreate.
        mContext.unregisterReceiver(mReceiver);
    }

    //---------------分享---------------------
    private ShareParam param;
    /**
     * Handles the rows of the share dialog. The two WX rows set a scene and send through ShareSdk;
     * the friend row opens the picker with request code 1024; the two QQ rows build Tencent
     * bundles. The school club, class space and Yx timeline rows do nothing.
     */
    @SuppressWarnings({"ResourceType", "unchecked"})
    View.OnClickListener onClickShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_choose_share_rlWxContacts://微信好友
                    Logger.e("share wx");
                    param.setShareSense(ShareParam.ShareSense.SceneSession);
                    ShareSdk.sendReq(NewsPictrueActivity.this, SharePlatform.SHARE_WX_SESSION, param);
                    break;
                case R.id.v_choose_share_rlWxTimeLine://微信朋友圈
                    Logger.e("share wx");
                    param.setShareSense(ShareParam.ShareSense.SceneTimeline);
                    ShareSdk.sendReq(NewsPictrueActivity.this, SharePlatform.SHARE_WX_TIMELINE, param);
                    break;
                case R.id.v_choose_share_rlYxSchoolClub://社团
                    break;
                case R.id.v_choose_share_rlYxClazzTimeLine://班级空间
                    break;
                case R.id.v_choose_share_rlYxContacts://亿信好友
                    Intent intent = new Intent(NewsPictrueActivity.this, FriendSelectAty.class);
                    // The "showgroup" flag of 1 is passed to the picker, whose result may then
                    // carry a "groups" list alongside the users.
                    intent.putExtra("showgroup", 1);
                    startActivityForResult(intent, 1024);

                    break;
                case R.id.v_choose_share_rlYxTimeline://亿信圈子
                    break;
                case R.id.v_choose_share_rlQQZone://QQ空间
                    // The QQ zone share takes its image as a list, which stays empty when the
                    // share parameters have no image URL.
                    Bundle zonebundle = new Bundle();
                    zonebundle.putInt("req_type", 1);
                    zonebundle.putString("title", param.getTitle());
                    zonebundle.putString("summary", param.getDescription());
                    zonebundle.putString("targetUrl", param.getUrl());
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    if (!StringHelper.isNullOrEmpty(param.getImageUrl())) {
                        imageUrls.add(param.getImageUrl());
                    }
                    zonebundle.putStringArrayList("imageUrl", imageUrls);
                    mTencent.shareToQzone((Activity) mContext, zonebundle, shareListener);
                    break;
                case R.id.v_choose_share_rlQQContacts://QQ好友
                    // The QQ friends share takes a single image URL string and also sends the app
                    // name.
                    Bundle bundle = new Bundle();
                    bundle.putInt("req_type", 1);
                    bundle.putString("title", param.getTitle());
                    bundle.putString("summary", param.getDescription());
                    bundle.putString("targetUrl", param.getUrl());
                    bundle.putString("appName", param.getAppName());
                    bundle.putString("imageUrl", param.getImageUrl());
                    mTencent.shareToQQ((Activity) mContext, bundle, shareListener);
                    break;
            }
        }
    };
    private Tencent mTencent;
    /**
     * A completed QQ share is recorded on the server with place "QQ". An error shows the UiError
     * text, and a cancel shows a failure toast.
     */
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            addShare("QQ");
        }

        @Override
        public void onError(UiError uiError) {
            showShortToast(uiError.toString());
        }

        @Override
        public void onCancel() {
            showShortToast("分享失败");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped, for both the friend picker and the Tencent
        // flows.
        if (resultCode != RESULT_OK) return;
        // Each recipient gets its own item, since send callbacks later write Status on it.
        if (requestCode == 1024) {
            // Closes the share dialog once recipients have been picked.
            if (mAddressDialog != null) mAddressDialog.dismiss();
            // A single template is built here; only Type is set again before each copy, according
            // to whether the recipient is a user or a group.
            MessageItem mi = new MessageItem();
            mi.OwnerID = LocalStorageHelper.getUserId();
            mi.Type = MessageItem.MESSAGE_TYPE_SINGLE;
            mi.FromID = LocalStorageHelper.getUserId();
            mi.FromNickname = LocalStorageHelper.getUser().name;
            mi.FromAvatar = LocalStorageHelper.getUser().imageUrl;
            mi.Status = MessageItem.MESSAGE_STATUS_WAIT;
            mi.CreateTime = String.valueOf(System.currentTimeMillis());
            mi.ContentType = 5;
            mi.Content = GsonHelper.toJson(newsInfo);
            // The picker's user list is read without a null check, while the group list below may
            // be null and is skipped then.
            mSelectedUserList = (ArrayList<UserDetail>) data.getSerializableExtra("selectedUserInfoList");
            for (UserDetail hUser : mSelectedUserList) {
                mi.Type = MessageItem.MESSAGE_TYPE_SINGLE;
                sendShareMessage(mi.copy(), hUser);
            }
            List<Groups> selectGroups = (List<Groups>) data.getSerializableExtra("groups");
            if (selectGroups != null) {
                for (Groups group : selectGroups) {
                    mi.Type = MessageItem.MESSAGE_TYPE_GROUP;
                    sendShareMessage(mi.copy(), group);
                }
            }
        } else {
            // Request codes other than 1024 go to the Tencent SDK, which reports the outcome
            // through shareListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    /**
     * Fills in the recipient fields on the copy and stores the conversation notice before sending,
     * so the notice is written whatever the send result. The message goes to the user's
     * voipAccount as text whose body is the news JSON and whose user data is mi.toString(). The
     * message row is stored only in the send callback or the exception path.
     */
    public void sendShareMessage(final MessageItem mi, UserDetail hUser) {
        mi.ToID = hUser.userId;
        mi.ToAvatar = hUser.headImg;
        mi.ToNickname = hUser.nickName;
        /****记录会话data数据****/
        MessageNotice mn = MessageNotice.getMessageNotice(mi);
        DBHelperNotice.addOrUpdateNotice(this, mn, false);
        try {
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            ECMessageBody msgBody = new ECTextMessageBody(mi.Content);
            msg.setTo(hUser.voipAccount);
            msg.setBody(msgBody);
            msg.setUserData(mi.toString());
            ECChatManager manager = ECDevice.getECChatManager();
            manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
                @Override
                public void onSendMessageComplete(ECError error, ECMessage message) {
                    // A message sent without error counts as sent (status 3); any other result is
                    // stored with status 4.
                    if (message != null && (error == null || error.errorCode == ECError.SUCCESS)) {
                        /****发送消息成功****/
                        mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
                        DBHelperMessage.addMessage(NewsPictrueActivity.this, mi);
                    } else {
                        /****发送消息失败****/
                        mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
                        DBHelperMessage.addMessage(NewsPictrueActivity.this, mi);
                    }
                }

                @Override
                public void onProgress(String msgId, int totalByte, int progressByte) {
                }
            });
        } catch (Exception e) {
            /****发送消息异常****/
            mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
            // A send that throws is stored at once as failed, without waiting for any callback.
            DBHelperMessage.addMessage(this, mi);
        }
    }

    /**
     * Same flow as the user overload, but the message is addressed to the group's cloudGroupId and
     * the group's name and head image become the recipient fields.
     */
    public void sendShareMessage(final MessageItem mi, Groups group) {
        mi.ToID = group.id;
        mi.ToAvatar = group.headImg;
        mi.ToNickname = group.name;
        MessageNotice mn = MessageNotice.getMessageNotice(mi);
        DBHelperNotice.addOrUpdateNotice(this, mn, false);
        try {
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            ECMessageBody msgBody = new ECTextMessageBody(mi.Content);
            msg.setTo(group.cloudGroupId);
            msg.setBody(msgBody);
            msg.setUserData(mi.toString());
            ECChatManager manager = ECDevice.getECChatManager();
            manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
                @Override
                public void onSendMessageComplete(ECError error, ECMessage message) {
                    // Counts as sent under the same rule as the user overload: a non-null message
                    // and either no error or ECError.SUCCESS.
                    if (message != null && (error == null || error.errorCode == ECError.SUCCESS)) {
                        /****发送消息成功****/
                        mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
                        DBHelperMessage.addMessage(NewsPictrueActivity.this, mi);
                    } else {
                        /****发送消息失败****/
                        mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
                        DBHelperMessage.addMessage(NewsPictrueActivity.this, mi);
                    }
                }

                @Override
                public void onProgress(String msgId, int totalByte, int progressByte) {
                }
            });
        } catch (Exception e) {
            /****发送消息异常****/
            mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
            DBHelperMessage.addMessage(this, mi);
        }
    }

    /**
     * Title, text, image and link come from newsInfo, and the image is the first photo of any
     * type. The thumbnail bitmap is loaded asynchronously and stored on param when Glide delivers
     * it.
     */
    private void initShareInfo() {
        param = new ShareParam();
        param.setAppName("Yixin");
        param.setTitle(newsInfo.title);
        param.setContent(newsInfo.remarks);
        param.setImageUrl(newsInfo.photos.get(0).url);
        Glide.with(mContext)
                .load(newsInfo.photos.get(0).url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        param.setThumb(resource);
                    }
                });
        param.setUrl(newsInfo.url);
    }

    //---------------选择分享-------------------
    private DevDialog mAddressDialog;
    private ArrayList<UserDetail> mSelectedUserList;

    /**
     * Runs when this activity is used as a click listener. The bottom dialog and its eight share
     * rows are built on the first call and reused afterwards; every row goes to
     * onClickShareListener.
     */
    @Override
    public void onClick(View v) {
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

}

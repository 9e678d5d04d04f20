/*
 * Fetches the user's camera addresses from the server and shows them in a two-column grid whose
 * header rows span both columns, or shows the empty view on failure or an empty list. Tapping a
 * tile launches the external player through MipcCtrl using ctx, which initData configures and
 * onClicked completes with that camera's credentials. Sharing stores the camera in mCamera and
 * opens the friend picker. Its result builds one message holding the camera as JSON and sends a
 * copy to each chosen user and group, recording a notice and the final send status locally.
 */
package com.ixdador.friend.ui.find.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.db.DBHelperMessage;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.Camera;
import com.ixdador.friend.pojo.CameraAddress;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.service.UpdateService;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.contacts.groups.FriendSelectAty;
import com.ixdador.friend.widget.RichPopupView;
import com.mining.lib_skiptomipc.MipcCtrl;
import com.mining.lib_skiptomipc.MipcCtrlCtx;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import dev.gson.GsonHelper;
import dev.util.DevUtils;
import dev.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class CameraListAty extends SuperFragmentActivity implements CameraGridAdapter.OnClickCallBack {

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.rv_camera_address)
    RecyclerView rvCameraAddress;
    private CameraGridAdapter adapter;
    /**
     * initData sets the fixed player options once; onClicked adds the credentials for each launch.
     */
    private MipcCtrlCtx ctx = new MipcCtrlCtx();
    /**
     * Holds the camera chosen for sharing until the picker result reaches onActivityResult.
     */
    private Camera mCamera;
    private ArrayList<User> mSelectedUserList;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_online_camera_list);
        ButterKnife.bind(this);
        initTitleBar("云摄像头");
        getCameraList();
        initData();
    }

    private void getCameraList() {
        RetrofitKingsFactory.getKingsUserApi().getCameraList().enqueue(new KingsCallBack<List<CameraAddress>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<CameraAddress>> response) {
                // A non-zero responseCode, a null list and an empty list all show the empty view;
                // the grid is built only for a non-empty list.
                if (response.responseCode == 0) {
                    if (response.responseObject != null && response.responseObject.size() > 0) {
                        showCameraList(response.responseObject);
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError() {
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showCameraList(List<CameraAddress> list) {
        rvCameraAddress.setHasFixedSize(true);
        // Two spans: each tile takes one, and the lookup below gives header rows both spans.
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvCameraAddress.setLayoutManager(manager);
        adapter = new CameraGridAdapter(list);
        adapter.setOnClickCallBack(this);
        rvCameraAddress.setAdapter(adapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                // The lookup reads the adapter field, so it relies on the adapter having been set
                // just above.
                return adapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public void onClicked(Camera camera) {
        // A camera without a code or password is refused with a toast, because both become the
        // player login below.
        if (camera == null || TextUtils.isEmpty(camera.getCameraCode()) || TextUtils.isEmpty(camera.getPassword())) {
            showShortToast("摄像头无效,无法观看!");
            return;
        }
        // 跳转到mipc
        // 先判断app是否已安装
        // 若未安装,提示下载
        if (checkEnableShow(this)) {
            ctx.user = camera.getCameraCode();
            ctx.pass = camera.getPassword();
            // No serial number is passed; the player gets only the code and password.
            ctx.sn = "";
            new MipcCtrl(ctx);
        }
    }

    @Override
    public void onShared(Camera camera) {
        // The camera here is the copy the adapter renamed after its address.
        if (camera == null || StringHelper.isNullOrEmpty(camera.getCameraCode()) || StringHelper.isNullOrEmpty(camera.getPassword())) {
            showShortToast("摄像头无效,无法分享!");
            return;
        }
        mCamera = camera;
        Intent intent = new Intent(this, FriendSelectAty.class);
        // Request code 1024 is the only case onActivityResult handles.
        startActivityForResult(intent, 1024);
    }

    /**
     * Returns true when the player package is installed. Otherwise it returns false and shows a
     * popup whose click handler starts UpdateService with the download address and file name as
     * extras.
     */
    public static boolean checkEnableShow(final Context mContext) {
        boolean flag = true;
        if (!DevUtils.isPkgInstalled(mContext, "com.mining.app.mipca")) {
            flag = false;
            RichPopupView rpv = new RichPopupView(mContext, "需要下载视频播放器", "如需观看实时视频,需要下载播放器!\r\n是否下载?", new RichPopupView.OnPopupItemClickListener() {
                @Override
                public void onItemClick(boolean confValue) {
                    Intent intent = new Intent(mContext, UpdateService.class);
                    intent.putExtra("key_apkurl", "https://downloads.example:18086/app/mining_mipc.v3.12.1.1612071542.apk");
                    intent.putExtra("key_apkname", "MIPC.apk");
                    mContext.startService(intent);
                }
            });
            rpv.show();
        }
        return flag;
    }

    private void initData() {
        // Fixed target, host and context, with every player option switch set to disabled.
        ctx.target = "mining.mipc";
        ctx.host = "mipc";
        ctx.context = this;
        ctx.disableAll = true;
        ctx.disableHistory = true;
        ctx.disableMicrophone = true;
        ctx.disableOtherSetting = true;
        ctx.disableOtherSettingCam = true;
        ctx.disableSettings = true;
        ctx.disableSnapshot = true;
        ctx.disableVideoRecord = true;
        ctx.disableVoice = true;
        ctx.disableVideo = true;
        ctx.disableSettingsNetwork = true;
        ctx.disableSettingsNick = true;
        ctx.disableSettingsPassword = true;
        ctx.disableSettingsReboot = true;
        ctx.disableSettingsReset = true;
        ctx.disableSettingsUpgrate = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the 1024 request sends anything; a cancel leaves mCamera set and
        // sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1024:

                    // Template message from the current user with wait status. Each recipient gets
                    // its own copy below.
                    MessageItem mi = new MessageItem();
                    mi.OwnerID = LocalStorageHelper.getUserId();
                    mi.Type = MessageItem.MESSAGE_TYPE_SINGLE;
                    mi.FromID = LocalStorageHelper.getUserId();
                    mi.FromNickname = LocalStorageHelper.getUser().name;
                    mi.FromAvatar = LocalStorageHelper.getUser().imageUrl;
                    mi.Status = MessageItem.MESSAGE_STATUS_WAIT;
                    mi.CreateTime = "" + System.currentTimeMillis();
                    mi.ContentType = 7;
                    // The camera JSON becomes the text body of every message sent.
                    mi.Content = GsonHelper.toJson(mCamera);

                    // 发送给选中的好友和群组
                    mSelectedUserList = (ArrayList<User>) data.getSerializableExtra("selectedUserInfoList");
                    for (User hUser : mSelectedUserList) {
                        sendShareMessage(mi.copy(), hUser);
                    }

                    // The group list may be absent from the result, so it is checked for null
                    // before sending.
                    List<Groups> selectGroups = (List<Groups>) data.getSerializableExtra("groups");

                    if (selectGroups != null) {
                        for (Groups group : selectGroups) {
                            sendShareMessage(mi.copy(), group);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fills in the user as recipient, then stores a notice for the conversation before sending, so
     * the notice exists even if sending fails. The message is addressed to the user's voipAccount,
     * with the camera JSON as body and mi.toString() as user data. The callback toasts and stores
     * mi as sent or failed. An exception while building or sending stores it as failed without a
     * toast.
     */
    public void sendShareMessage(final MessageItem mi, User hUser) {
        mi.ToID = hUser.id;
        mi.ToAvatar = hUser.imageUrl;
        mi.ToNickname = hUser.name;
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
                public void onSendMessageComplete(ECError ecError, ECMessage ecMessage) {
                    // Success needs a returned message, plus either no error or an error code
                    // equal to SUCCESS.
                    if (ecMessage != null && (ecError == null || ecError.errorCode == ECError.SUCCESS)) {
                        showShortToast("发送成功");
                        mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
                        DBHelperMessage.addMessage(CameraListAty.this, mi);
                    } else {
                        showShortToast("发送失败");
                        mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
                        DBHelperMessage.addMessage(CameraListAty.this, mi);
                    }
                }

                @Override
                public void onProgress(String s, int i, int i1) {

                }
            });
        } catch (Exception e) {
            mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
            DBHelperMessage.addMessage(this, mi);
        }
    }

    /**
     * Same flow as the user overload, but addressed to the group's cloudGroupId and without
     * toasts.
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
                public void onSendMessageComplete(ECError ecError, ECMessage ecMessage) {
                    if (ecMessage != null && (ecError == null || ecError.errorCode == ECError.SUCCESS)) {
                        mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
                        DBHelperMessage.addMessage(CameraListAty.this, mi);
                    } else {
                        mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
                        DBHelperMessage.addMessage(CameraListAty.this, mi);
                    }
                }

                @Override
                public void onProgress(String s, int i, int i1) {

                }
            });
        } catch (Exception e) {
            mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
            DBHelperMessage.addMessage(this, mi);
        }
    }

}

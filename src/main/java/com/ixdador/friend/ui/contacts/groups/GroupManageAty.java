/*
 * Shows a group's name, code, introduction, join rule and avatar, taken from the Groups object
 * passed in the launching intent under "group", and lets each one be changed on the server. Name,
 * introduction and join-rule edits each build a map holding groupId plus one field and pass it to
 * modifyGroupInfo. A successful reply to that call replaces the held group and redraws the screen
 * through init. Only the group owner can change the avatar: the inherited camera or album flow
 * hands a cropped bitmap to onReceiveBitmap, which shows it, fetches an upload token, uploads the
 * file to Qiniu storage and then sends the stored key as the new head image path.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.widget.EditTextPopupView;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;
import dev.tools.camera.CropOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileName: GroupManageAty 管理群
 */
public class GroupManageAty extends RichCameraAty implements View.OnClickListener {

    /**
     * Labels for the join rule, chosen by using the group's requestWay as an index, so requestWay
     * must be 0, 1 or 2; for example 1 shows the second label (verification required).
     */
    private static final String[] AUTH = new String[]{
            "允许任何人加入", "需要身份验证", "不允许任何人加入"
    };
    /**
     * Current group state, set from the intent and replaced by each successful modify reply; init
     * and every request builder read it for display values and the group id.
     */
    private Groups group;
    private String avatarPath;
    /**
     * Join-rule bottom dialog, built on first use and reused afterwards.
     */
    private DevDialog mAuthDialog;
    /**
     * Avatar view; it also shows the freshly cropped bitmap before the upload finishes.
     */
    private ImageView ivAvatar;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_group_manage);
        initTitleBar("群管理");

        findViewById(R.id.a_group_manage_llAuthRule).setOnClickListener(this);
        findViewById(R.id.a_group_manage_llGroupName).setOnClickListener(this);
        findViewById(R.id.a_group_manage_llDescription).setOnClickListener(this);
        // The intent must carry a Groups parcel under "group", because init, run from onResume
        // after this, reads it without a null check.
        group = getIntent().getParcelableExtra("group");
        ivAvatar = (ImageView) findViewById(R.id.a_group_manage_ivAvatar);
        ivAvatar.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, but the held group changes only here in doOnCreate and in
        // modifyGroupInfo, so a resume alone shows the same values again.
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.a_group_manage_tvGroupName)).setText(group.name);
        ((TextView) findViewById(R.id.a_group_manage_tvGroupCode)).setText(group.code);
        ((TextView) findViewById(R.id.a_group_manage_tvDescription)).setText(group.introduction);
        ((TextView) findViewById(R.id.a_group_manage_tvAuthRule)).setText(AUTH[group.requestWay]);

        // headImg is expanded by CommonTools.getFullPath before the fetcher loads it into the
        // avatar view.
        WCApplication.getImageFetcher(this,R.drawable.ic_group_avatar)
                .loadImage(CommonTools.getFullPath(group.headImg), ivAvatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_group_manage_ivAvatar:
                // Any member can tap the avatar, but only a memberType equal to TYPE_MEMBER_OWNER
                // opens the camera/album menu; for others the tap does nothing.
                if (group.memberType==GroupDetailActivity.TYPE_MEMBER_OWNER){//群主
                    // Crop settings are created once, on the first owner tap, with a 300 x 300
                    // output, and the same settings are reused for later picks.
                    if (mCropOption == null){
                        mCropOption = new CropOption();
                        mCropOption.outputX = 300;
                        mCropOption.outputY = 300;
                    }
                    showDefaultCameraMenu();
                }
                break;
            case R.id.a_group_manage_llGroupName:
                // A new popup is built on each tap; its listener gets the typed text and sends it
                // as groupName together with groupId.
                EditTextPopupView mPopupView = new EditTextPopupView(this, new EditTextPopupView.OnInputListener() {
                    @Override
                    public void onInput(String inputContent) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("groupId", group.id);
                        map.put("groupName", inputContent);
                        modifyGroupInfo(map);
                    }
                });
                mPopupView.setHint("请输入");
                mPopupView.setTitle("群名称");
                mPopupView.setToastMessage("请输入群名称");
                mPopupView.show();
                break;
            case R.id.a_group_manage_llDescription:
                // Same flow as the name popup, except that the text is sent under the
                // publicMessage key.
                EditTextPopupView mPopupView2 = new EditTextPopupView(this, new EditTextPopupView.OnInputListener() {
                    @Override
                    public void onInput(String inputContent) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("groupId", group.id);
                        map.put("publicMessage", inputContent);
                        modifyGroupInfo(map);
                    }
                });
                mPopupView2.setHint("请输入");
                mPopupView2.setTitle("群组介绍");
                mPopupView2.setToastMessage("请输入群组介绍");
                mPopupView2.show();
                break;
            case R.id.a_group_manage_llAuthRule:
                // The dialog and its three option buttons are built only once; later taps just
                // show it again.
                if (mAuthDialog == null) {
                    mAuthDialog = DialogFactory.createBottomDialog(this);
                    View view = LayoutInflater.from(this).inflate(R.layout.view_popup_menu, null);
                    // One listener serves all four buttons. Each option button maps its id to one
                    // of GroupDetailActivity's AUTHENTICATION constants and sends it as
                    // authentication. The dismiss button sends nothing, and every button closes
                    // the dialog.
                    View.OnClickListener listener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (v.getId() != R.id.v_popup_btnDismiss) {
                                int authentication = 0;
                                switch (v.getId()) {
                                    case R.id.v_popup_btn1:
                                        authentication = GroupDetailActivity.AUTHENTICATION_ALLOW;
                                        break;
                                    case R.id.v_popup_btn2:
                                        authentication = GroupDetailActivity.AUTHENTICATION_REQUEST;
                                        break;
                                    case R.id.v_popup_btn3:
                                        authentication = GroupDetailActivity.AUTHENTICATION_NOT_ALLOWED;
                                        break;
                                }
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("groupId", group.id);
                                map.put("authentication", authentication);
                                modifyGroupInfo(map);
                            }
                            mAuthDialog.dismiss();
                        }
                    };
                    Button btn1 = (Button) view.findViewById(R.id.v_popup_btn1);
                    btn1.setText("允许任何人加入");
                    btn1.setOnClickListener(listener);

                    Button btn2 = (Button) view.findViewById(R.id.v_popup_btn2);
                    btn2.setText("需要身份验证");
                    btn2.setOnClickListener(listener);

                    Button btn3 = (Button) view.findViewById(R.id.v_popup_btn3);
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setText("不允许任何人加入");
                    btn3.setOnClickListener(listener);

                    view.findViewById(R.id.v_popup_btnDismiss).setOnClickListener(listener);
                    mAuthDialog.setContentView(view);
                }
                mAuthDialog.show();

                break;
        }
    }

    @Override
    protected void startAlbum() {
        // Album picks go to SuperPhotoAty in CHOOSE_MODE 1, with REQUEST_ALBUM as the request code
        // by which the returned result is matched.
        Intent intent = new Intent(this,SuperPhotoAty.class);
        intent.putExtra("CHOOSE_MODE", 1);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Sends the given field map to the group-modify endpoint while a "modifying" loading message
     * is shown. On ResponseCode 0 the returned Groups becomes the held group and the screen is
     * redrawn. Any other code shows ResponseResult as a toast, a null parse result is ignored, and
     * parse failures are only logged.
     */
    private void modifyGroupInfo(HashMap<String, Object> paramsMap) {
        HttpHelper.groupModify(this, paramsMap, new AjaxCallBackString(this, "正在修改...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<Groups> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Groups>>() {
                    }.getType());
                    if (response != null) {
                        if (response.ResponseCode == 0) {
                            group = response.ResponseObject;
                            init();
                        } else showShortToast(response.ResponseResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gets a storage upload token for the "avatar" type, then uploads the local file. Once it is
     * stored, the file's key is recorded on the group through modifyGroupInfo.
     */
    private void uploadPhotoService(final String file) {
        HttpHelper.getUpToken(mContext, "avatar", new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (data != null) {
                    try {
                        RichHttpResponse<String> response = GsonHelper.fromJson(data,
                                new TypeToken<RichHttpResponse<String>>() {}.getType());
                        // A null reply or ResponseCode 8000 ends here silently, with no toast; any
                        // other non-zero code shows ResponseResult.
                        if (response == null||response.ResponseCode == 8000) {
                            return;
                        }
                        if (response.ResponseCode != 0) {
                            showShortToast(response.ResponseResult);
                        } else {
                            String token = response.ResponseObject;
                            UploadManager uploadManager = WCApplication.getUploadManager();
                            // The loading dialog is created lazily and reused; it stays up until
                            // the upload callback or the exception handler below closes it.
                            if (mLoadingDialog == null)
                                mLoadingDialog = new LoadingDialog(mContext, false);
                            mLoadingDialog.setMessage("正在上传");
                            mLoadingDialog.show();
                            List<Object> multiUploadMsg = new ArrayList<>();

                            // The storage key is "groups/", then the group id, then "/0/Android",
                            // then the key CommonTools.getPhotoKey makes from the file's
                            // extension; for group id 12 it starts "groups/12/0/Android". The
                            // final null means no extra upload options.
                            uploadManager.put(file,
                                    "groups/" + group.id+"/0/Android" + CommonTools.getPhotoKey(DemoUtils.getExtensionName(file)),
                                    token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            // The dialog is dismissed before the result is
                                            // checked, so it closes on both success and failure.
                                            if (mLoadingDialog != null)
                                                mLoadingDialog.dismiss();
                                            // A missing or non-OK ResponseInfo is reported as a
                                            // failure and no modify request is sent, while the
                                            // image view keeps showing the new bitmap until the
                                            // next redraw.
                                            if (info == null || !info.isOK()) {
                                                showShortToast("上传失败");
                                                return;
                                            }

                                            // The storage key itself is sent as headImgPath; init
                                            // passes the group's headImg through
                                            // CommonTools.getFullPath when it displays the avatar.
                                            String fullPath = key;
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("groupId", group.id);
                                            map.put("headImgPath", fullPath);
                                            modifyGroupInfo(map);
                                        }
                                    }, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mLoadingDialog != null)
                            mLoadingDialog.dismiss();
                        showShortToast("上传失败");
                    }
                }
            }
        });
    }

    private void modifyGroupHeadImg(String filepath, String folderName) {
    }

    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        ivAvatar.setImageBitmap(bitmap);
        uploadPhotoService(uri.getPath());
    }
}

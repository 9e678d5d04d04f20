/*
 * Binds a new campus card, or edits the CampusCard passed as the "CampusCard" extra. The camera or
 * album photo arrives in onReceiveBitmap, which scales it to the crop size and saves it to a fixed
 * temp file whose path becomes imgPath. Submitting checks the name and card code and picks a user
 * id. In add mode it posts a bind, which requires a photo. In edit mode it asks for confirmation,
 * then posts a modify. At start it fetches the family user list, which later fills the
 * bottom-sheet chooser that sets mChooseUser and the name field.
 */
package com.ixdador.friend.ui.campuscard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.Campus.CampusCard;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.home.leave.adapter.UserListAdapter;
import com.ixdador.friend.widget.dialog.ConfirmDialog;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;
import dev.tools.camera.CropOption;
import dev.util.ImageHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 绑定新卡
 */

public class CampusCardAddActivity extends RichCameraAty implements View.OnClickListener {
    @BindView(R.id.ic_more)
    ImageView icMore;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.bt_ok)
    Button button;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    private DevDialog managerDialog;
    private ConfirmDialog mConfirmDialog;
    private School mSchool;
    /**
     * Null until a photo is saved, and reset to null if saving fails. In edit mode it decides
     * whether a new image is sent.
     */
    private String imgPath;
    private UserDetail mUser;
    /**
     * Set only from the chooser dialog, and used only while its realName still equals the typed
     * name.
     */
    private UserDetail mChooseUser;
    /**
     * Non-null selects edit mode. It is null when the activity is started without the extra, as
     * from the fragment's add row.
     */
    private CampusCard campusCard;
    /**
     * Filled asynchronously by getAllFamilyUserByUserIdForApp. The chooser adapter is given this
     * same list, so the dialog shows whatever has loaded when it opens.
     */
    private List<UserDetail> userDetailList = new ArrayList<>();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_campus_card_add);
        ButterKnife.bind(this);
        initTitleBar("绑定新卡");
        campusCard = (CampusCard) getIntent().getSerializableExtra("CampusCard");
        if (campusCard != null) {
            etName.setText(campusCard.nickName);
            etCard.setText(campusCard.cardCode);
            initTitleBar("修改信息");
            // Edit mode hides the user chooser, so mChooseUser stays null and the logged-in user's
            // id is the one picked on submit.
            icMore.setVisibility(View.GONE);
        }
        // mSchool must be set before the request below, because every request reads
        // mSchool.schoolId.
        mSchool = WCApplication.getUserDetailInstance().school;
        mUser = WCApplication.getUserDetailInstance();
        ivAdd.setOnClickListener(this);
        icMore.setOnClickListener(this);
        button.setOnClickListener(this);
        getAllFamilyUserByUserIdForApp();
        if (campusCard != null && campusCard.headImg != null) {
            // Memory and disk caching are both skipped, so the current image is fetched from the
            // full path on each load.
            Glide.with(mContext).load(CommonTools.getCampusCardFullPath(campusCard.headImg)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivAdd);
        }

    }

    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        ivAdd.setImageBitmap(bitmap);
        try {
            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, mCropOption.outputX, mCropOption.outputY, true);
            imgPath = WCApplication.getImageFilePath(this) + "student_temp.jpg";
            ImageHelper.saveImageToSD(imgPath, bitmap2, 30);

        } catch (IOException e) {
            // With no saved file, a bind stops at the "image cannot be empty" check, and a modify
            // keeps the old image.
            imgPath = null;
        }
    }

    @Override
    protected void startAlbum() {
        // 起动相册
        Intent intent = new Intent(this, SuperPhotoAty.class);
        // Opens the app's own photo picker with CHOOSE_MODE 1. Its result returns under the
        // REQUEST_ALBUM request code.
        intent.putExtra("CHOOSE_MODE", 1);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_more:
                showChooseUserDialog();
                break;
            // Checks run in order: name not empty, code not empty, code at most 32 characters. A
            // 33-character code is rejected with a toast and nothing is sent.
            case R.id.bt_ok:
                final String name = etName.getText().toString();
                final String code = etCard.getText().toString();
                if (name == null || name.length() <= 0) {
                    showToast("姓名不能为空");
                    return;
                }
                if (code == null || code.length() <= 0) {
                    showToast("卡号不能为空");
                    return;
                }
                if (code.length() > 32) {
                    showToast("卡号超过32位");
                    return;
                }
                String userId;
                // If the user picks someone in the chooser but then types a different name, this
                // falls back to the logged-in user's id.
                if (mChooseUser!=null&&mChooseUser.realName.equals(name)){
                    userId=String.valueOf(mChooseUser.userId);
                }else {
                    userId=String.valueOf(mUser.userId);
                }
                // Add mode requires a photo. Edit mode can keep the existing image.
                if (campusCard == null) {
                    if (imgPath == null) {
                        showToast("图片不能为空");
                        return;
                    }
                    boundCampusCardForApp(code, name, imgPath,userId);
                }else {
                    mConfirmDialog = new ConfirmDialog(mContext);
                    mConfirmDialog.setMessage("确认修改吗?");
                    mConfirmDialog.setButtonInfo("确定");
                    mConfirmDialog.setOnOkClickListener(new ConfirmDialog.OnOkClickListener() {
                        @Override
                        public void onOkItemClick() {
                            // Without a new photo, the local path is null, the old server image is
                            // passed as headImgPath and updateHeadImg is null. With a new photo,
                            // the local path is sent with updateHeadImg "1" and no old path. The
                            // stored card code is always sent as the old code next to the edited
                            // one.
                            if (imgPath== null){
                                String oldImg = campusCard.headImg;
                                modifyCampusCardForApp(campusCard.userId, code, campusCard.cardCode, name, imgPath, oldImg,null);

                            }else {
                                modifyCampusCardForApp(campusCard.userId, code, campusCard.cardCode, name, imgPath, null,"1");

                            }
                        }
                    });
                    mConfirmDialog.show();

                    // This break leaves the switch for edit mode; the break below covers add mode.
                    break;
                }
                break;
            case R.id.iv_add:
                // The crop option is created once. Its 300x300 size sets the dimensions
                // onReceiveBitmap scales to.
                if (mCropOption == null) {
                    mCropOption = new CropOption();
                    mCropOption.outputX = 300;
                    mCropOption.outputY = 300;
                }
                showDefaultCameraMenu();
                break;
        }
    }

    /**
     * Posts the school id, code, name, local image path and user id. The callback shows the given
     * progress text while the upload runs. A reply that parses to null is ignored. Any exception
     * other than JSONException shows an "upload failed" toast.
     */
    public void boundCampusCardForApp(String cardCode, String nickName, String headImg,String userId) {
        HttpHelperWisdomCampus.boundCampusCardForApp(mContext, mSchool.schoolId, cardCode, nickName, headImg, userId, new AjaxCallBackString(mContext, "正在上传") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<Boolean> resultData = (RichHttpResponse<Boolean>) GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Boolean>>() {
                    }.getType());
                    if (resultData == null) {
                        return;
                    }
                    if (resultData.ResponseCode != 8000) {
                        showShortToast(resultData.ResponseResult);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("上传失败");
                }

            }
        });
    }

    /**
     * Sends both the new and the old card code, plus either a new local image or the old image
     * path, as chosen in onClick. Reply handling is the same as in boundCampusCardForApp.
     */
    public void modifyCampusCardForApp(String userId, String cardCode, String cardCodeOld, String nickName, String headImg, String headImgPath, String updateHeadImg) {
        HttpHelperWisdomCampus.modifyCampusCardForApp(mContext, mSchool.schoolId, userId, cardCode, cardCodeOld, nickName, headImg, headImgPath, updateHeadImg, new AjaxCallBackString(mContext, "正在上传") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<Boolean> resultData = (RichHttpResponse<Boolean>) GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Boolean>>() {
                    }.getType());
                    if (resultData == null) {
                        return;
                    }
                    if (resultData.ResponseCode != 8000) {
                        showShortToast(resultData.ResponseResult);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("上传失败");
                }

            }
        });
    }
    /**
     * Runs once from doOnCreate and appends users to userDetailList. Exceptions other than
     * JSONException are dropped without any message.
     */
    public void getAllFamilyUserByUserIdForApp( ) {
        HttpHelperWisdomCampus.getAllFamilyUserByUserIdForApp(mContext, mSchool.schoolId, new AjaxCallBackString(mContext, "正在上传") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<List<UserDetail>> resultData = (RichHttpResponse<List<UserDetail>>) GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<UserDetail>>>() {
                    }.getType());
                    if (resultData == null) {
                        return;
                    }
                    if (resultData.ResponseCode != 8000) {
                        userDetailList.addAll(resultData.ResponseObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * The bottom dialog is created once and reused. Its content view and adapter are rebuilt on
     * each open, so users loaded since the last open appear.
     */
    private void showChooseUserDialog() {
        if (managerDialog == null) {
            managerDialog = DialogFactory.createBottomDialog(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择绑定人");
        UserListAdapter adapter = new UserListAdapter(mContext, userDetailList);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row is taken only when its view carries a holder tag. The user is then read
                // from the list at the same position, and the dialog closes either way.
                UserListAdapter.UserListViewHolder viewHolder = (UserListAdapter.UserListViewHolder) view.getTag();
                if (viewHolder != null) {
                    mChooseUser = userDetailList.get(position);
                    etName.setText(mChooseUser.getRealName());
                }
                managerDialog.dismiss();
            }
        });
        managerDialog.setContentView(view);
        managerDialog.show();
    }

}

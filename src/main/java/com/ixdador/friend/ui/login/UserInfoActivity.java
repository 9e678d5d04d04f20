/*
 * Profile editor for the locally stored user. It fills the form from LocalStorageHelper and lets
 * the user pick an avatar through the parent class's camera or album menu, choose a birthday and
 * choose a sex. On save, it either uploads the new avatar to Qiniu first and submits the profile
 * with the returned URL, or submits directly when no new image was picked. The same User object,
 * muser, is loaded once, changed in place by updateUserMsg, written back to local storage and then
 * sent to the user API.
 */
package com.ixdador.friend.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.qiniu.Bucket;
import com.ixdador.friend.qiniu.QiNiuHelper;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.login.tools.CustomDatePicker;

import dev.tools.camera.CropOption;
import dev.widget.DevImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 描述：用户详情
 */
public class UserInfoActivity extends RichCameraAty {
    @BindView(R.id.v_common_title_text_tvOK)
    TextView          vCommonTitleTextTvOK;
    @BindView(R.id.iv_childhead)
    DevImageView      ivChildhead;
    @BindView(R.id.et_nickname)
    EditText          etNickname;
    @BindView(R.id.tv_sex)
    TextView          tvSex;
    @BindView(R.id.tv_birthday)
    TextView          tvBirthday;
    @BindView(R.id.et_nation)
    EditText          etNation;
    @BindView(R.id.et_native_place)
    EditText          etNativePlace;
    @BindView(R.id.et_address)
    EditText          etAddress;
    @BindView(R.id.et_sign)
    EditText          etSign;
    @BindView(R.id.tv_account)
    TextView          tvAccount;

    private CustomDatePicker customDatePicker;
    /**
     * Loaded in afterCreate and changed in place on save. The stored copy is replaced before the
     * server answers.
     */
    User muser;
    /**
     * Local path of a newly picked avatar. A non-null value switches saving to the upload path.
     */
    String headPath;
    /**
     * Empty means there is no new avatar URL, so updateUserMsg keeps muser's current one.
     */
    String imageUrl = "";
    int userid;

    @Override
    protected int getResourceId() {
        return R.layout.a_user_details;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("个人详情");
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        // The picker is set up before initInfo because it sets the birthday label to today.
        // initInfo then overwrites that label when the stored user has a birthday.
        initDatePicker();

        muser = LocalStorageHelper.getUser();
        initInfo(muser);
    }

    @Override
    protected void startAlbum() {
        Intent intent = new Intent(this, SuperPhotoAty.class);
        // Opens SuperPhotoAty in choose mode 1 and waits for a result under REQUEST_ALBUM.
        intent.putExtra("CHOOSE_MODE", 1);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onReceiveBitmap(Uri selectUri, Bitmap bitmap) {
        ivChildhead.setImageBitmap(bitmap);
        // Only the path is kept here; nothing is uploaded until the OK click.
        headPath = selectUri.getPath();
    }


    private void uploadPhotoService(String file) {
        Set<String> pathSet = new HashSet<String>();
        pathSet.add(file);
        QiNiuHelper.uploadFile(mContext, Bucket.communicate, pathSet, new QiNiuHelper.OnUploadSuccessListener() {
            @Override
            public void onSuccess(Map<String, String> urlMap) {
                // The upload result is keyed by local path, so the entry for file gives the remote
                // URL. The profile is submitted only after this callback.
                imageUrl = urlMap.get(file);
                updateUserMsg(imageUrl);
            }
        });
    }

    /**
     * 用户信息显示
     */
    public void initInfo(User user) {
        userid = user.id;
        tvAccount.setText(user.phone);
        etNickname.setText(user.name);
        if (user.sex != null) {
            // Only the exact string Female shows 女. Any other non-null value shows 男, and null
            // leaves the label unchanged.
            if (user.sex.equals("Female")) {
                tvSex.setText("女");
            } else {
                tvSex.setText("男");
            }
        }
        // A null birthday keeps the date set by initDatePicker.
        if (user.birthday != null) {
            tvBirthday.setText(user.birthday);
        }
        etNation.setText(user.nation);
        etNativePlace.setText(user.registration);
        etAddress.setText(user.address);
        etSign.setText(user.sign);
        // The avatar loads asynchronously from user.imageUrl into the head view.
        new DownImageFromNet.DownImage(ivChildhead).execute(user.imageUrl);
    }

    private void initDatePicker() {
        // Splitting the formatted time at the space keeps only the yyyy-MM-dd part for the label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvBirthday.setText(now.split(" ")[0]);

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tvBirthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }

    /**
     * 修改用户信息
     */
    private void updateUserMsg(String imageUrl) {
        // An empty URL means no upload happened, so the existing avatar URL is kept.
        if (!imageUrl.equals("")) {
            muser.imageUrl = imageUrl;
        }
        // Label text maps back to the stored values Male and Female. Any other text leaves
        // muser.sex as it was.
        if (tvSex.getText().toString().equals("男")) {
            muser.sex = "Male";
        } else if (tvSex.getText().toString().equals("女")) {
            muser.sex = "Female";
        }
        muser.nation = etNation.getText().toString();
        muser.registration = etNativePlace.getText().toString();
        muser.sign = etSign.getText().toString();
        muser.name = etNickname.getText().toString();
        muser.address = etAddress.getText().toString();
        muser.birthday = tvBirthday.getText().toString();
        // Written locally before the request, so the local copy holds the edits even if the server
        // rejects them.
        LocalStorageHelper.setUser(muser);
        // On responseCode 0 the screen closes. Otherwise the server message is shown and the form
        // stays open for another try.
        RetrofitKingsFactory.getKingsUserApi().updateUserMsg(muser).enqueue(new KingsCallBack<User>(mContext, "正在提交", false) {

            @Override
            protected void onSuccess(KingsHttpResponse<User> response) {
                if (response.responseCode == 0) {
                    showShortToast("个人信息修改成功");
                    finish();
                } else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }

    @OnClick({R.id.ll_childhead, R.id.ll_birthday, R.id.ll_sex, R.id.v_common_title_text_tvOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_childhead:
                // The crop option is built once at 300 by 300 and reused for later avatar picks.
                if (mCropOption == null) {
                    mCropOption = new CropOption();
                    mCropOption.outputX = 300;
                    mCropOption.outputY = 300;
                }
                showDefaultCameraMenu();
                break;
            case R.id.ll_birthday:
                // Opens the picker at the date currently shown in the label.
                customDatePicker.show(tvBirthday.getText().toString());
                break;
            case R.id.ll_sex:
                change_sex();
                break;
            case R.id.v_common_title_text_tvOK:
                // An empty nickname blocks saving. Otherwise a picked avatar is uploaded first,
                // and updateUserMsg then runs from the upload callback.
                if (etNickname.getText().toString().equals("")) {
                    Toast.makeText(mContext, "请填写昵称", Toast.LENGTH_SHORT).show();
                } else {
                    if(headPath!=null){
                        uploadPhotoService(headPath);
                    }else{
                        updateUserMsg(imageUrl);
                    }
                }
                break;
        }
    }


    /**
     * 性别修改
     */
    public void change_sex() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String[] strarr = new String[]{"男", "女"};
        builder.setItems(strarr, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Item 0 is 男 and item 1 is 女, matching the order of strarr.
                if (arg1 == 0) {
                    tvSex.setText("男");
                } else {
                    tvSex.setText("女");
                }
            }
        });
        builder.show();
    }
}

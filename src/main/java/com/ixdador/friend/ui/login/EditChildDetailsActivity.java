/*
 * Lets the user edit a child's profile. The User from the "child" intent extra fills the form,
 * date pickers and a sex chooser fill the read-only fields, and the camera base class supplies a
 * cropped head photo. On submit, a newly picked photo is uploaded through QiNiuHelper first, and
 * its returned URL is sent with the form; otherwise the form goes straight to updateChildren.
 * updateChildren builds a fresh User from muser's id plus the current field values and posts it,
 * closing the screen when the server answers with response code 0. headPath and imageUrl are the
 * state that links the photo callback, the upload and the submit.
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
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.login.tools.ChangeDialog;
import com.ixdador.friend.ui.login.tools.ChangeNumDialog;
import com.ixdador.friend.ui.login.tools.CustomDatePicker;

import dev.tools.camera.CropOption;
import dev.widget.DevImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class EditChildDetailsActivity extends RichCameraAty {
    ChangeNumDialog changeNumDialog;
    ChangeDialog changeDialog;
    /**
     * Child record taken from the intent. Only its id, and its imageUrl when no new photo is
     * uploaded, are reused on submit; showChildDetail leaves the form at its defaults when it is
     * null.
     */
    User muser;
    @BindView(R.id.et_childname) EditText etChildname;
    @BindView(R.id.et_nickname) EditText etNickname;
    @BindView(R.id.et_address) EditText etAddress;
    @BindView(R.id.et_nation) EditText etNation;
    @BindView(R.id.et_native_place) EditText etNativePlace;
    @BindView(R.id.et_height) EditText etHeight;
    @BindView(R.id.et_weight) EditText etWeight;
    @BindView(R.id.et_blood_type) EditText etBloodType;
    @BindView(R.id.et_constellation) EditText etConstellation;
    @BindView(R.id.et_caregiver) EditText etCaregiver;
    @BindView(R.id.tv_birthday) TextView tvBirthday;
    @BindView(R.id.v_common_title_text_tvOK) TextView vCommonTitleTextTvOK;
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.tv_enrolment) TextView tvEnrolment;
    @BindView(R.id.iv_childhead) DevImageView ivChildhead;
    /**
     * customDatePicker sets the enrolment field and customDatePicker1 sets the birthday field.
     */
    private CustomDatePicker customDatePicker, customDatePicker1;
    /**
     * Local path of the cropped photo. It is non-null once a photo was picked, and then submit
     * uploads before updating.
     */
    String headPath;
    /**
     * Stays empty until an upload succeeds; updateChildren treats the empty string as "keep
     * muser.imageUrl".
     */
    private String imageUrl = "";

    @Override
    protected int getResourceId() {
        return R.layout.a_addchild_details;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initTitleBar("修改宝宝信息");
        // The title bar's OK text is reused as the submit button.
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("提交");
        muser = getIntent().getParcelableExtra("child");
        // initDatePicker must run before showChildDetail: it writes today's date into both date
        // fields, and showChildDetail then replaces them with the child's stored dates.
        initDatePicker();
        showChildDetail(muser);

    }

    @Override
    protected void startAlbum() {
        // Album picks go through SuperPhotoAty with CHOOSE_MODE 1, and the result is requested
        // under the base class's REQUEST_ALBUM code.
        Intent intent = new Intent(this, SuperPhotoAty.class);
        intent.putExtra("CHOOSE_MODE", 1);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        ivChildhead.setImageBitmap(bitmap);
        headPath = uri.getPath();
    }

    /**
     * Uploads the single file to the communicate bucket. The returned map is keyed by the local
     * path, so the same path string looks up the remote URL, which then feeds updateChildren. Only
     * the success callback is handled here.
     */
    private void uploadPhotoService(final String file) {
        Set<String> pathSet = new HashSet<>();
        pathSet.add(file);
        QiNiuHelper.uploadFile(mContext, Bucket.communicate, pathSet, new QiNiuHelper.OnUploadSuccessListener() {
            @Override
            public void onSuccess(Map<String, String> urlMap) {

                // Kept in the field as well as passed on, so updateChildren gets the uploaded URL
                // instead of the old one.
                imageUrl = urlMap.get(file);
                updateChildren(imageUrl);
            }
        });
    }

    /**
     * Copies each field of user into its view. A null photo URL shows the default baby drawable;
     * otherwise DownImage loads the URL into the image view. Sex is stored as "Female" or "Male",
     * shown as 女 or 男, and anything else is shown blank.
     */
    private void showChildDetail(User user) {
        //头像
        if (user != null) {
            if (user.imageUrl == null) {
                ivChildhead.setImageResource(R.drawable.baby_3x);
            } else {
                new DownImageFromNet.DownImage(ivChildhead).execute(user.imageUrl);
            }
            //姓名
            etChildname.setText(user.name);
            //昵称
            etNickname.setText(user.petName);
            //住址
            etAddress.setText(user.address);
            //生日
            tvBirthday.setText(user.birthday);
            //性别
            if ("Female".equals(user.sex)) {
                tvSex.setText("女");
            } else if ("Male".equals(user.sex)) {
                tvSex.setText("男");
            } else {
                tvSex.setText("");
            }
            //民族
            etNation.setText(user.nation);
            //籍贯
            etNativePlace.setText(user.registration);
            //身高
            if (user.height != null) {
                // Height is an Integer and weight is a Double, each written only when present. A
                // weight of 15 therefore shows as "15.0", which updateChildren parses back to the
                // same value.
                etHeight.setText(Integer.toString(user.height));
            }
            //体重
            if (user.weight != null) {
                etWeight.setText(Double.toString(user.weight));
            }
            //血型
            etBloodType.setText(user.bloodType);
            //星座
            etConstellation.setText(user.constellation);
            //关系 caregiver
            etCaregiver.setText(user.caregiver);
            //入园时间
            tvEnrolment.setText(user.entranceDate);
        }
    }

    /**
     * Builds a new User rather than editing muser, so the request carries only what is set here:
     * the id, the image URL and every form value. An empty imageUrl means nothing was uploaded, so
     * the previous URL is kept.
     */
    private void updateChildren(String imageUrl) {
        User user = new User();
        user.id = muser.id;
        if (imageUrl.equals("")) {
            user.imageUrl = muser.imageUrl;
        } else {
            user.imageUrl = imageUrl;
        }

        user.name = etChildname.getText().toString();
        // Reverse of the mapping in showChildDetail: 女 becomes "Female", 男 becomes "Male", and a
        // blank field becomes an empty string.
        if (tvSex.getText().toString().equals("女")) {
            user.sex = "Female";
        } else if (tvSex.getText().toString().equals("男")) {
            user.sex = "Male";
        } else {
            user.sex = "";
        }
        user.birthday = tvBirthday.getText().toString();
        user.entranceDate = tvEnrolment.getText().toString();
        user.address = etAddress.getText().toString();
        user.petName = etNickname.getText().toString();
        user.nation = etNation.getText().toString();
        user.registration = etNativePlace.getText().toString();
        // An empty height or weight field leaves the new User's value unassigned. Height goes
        // through parseInt, so a decimal entry such as "1.2" throws NumberFormatException.
        if (!etHeight.getText().toString().equals("")) {
            user.height = Integer.parseInt(etHeight.getText().toString());
        }
        if (!etWeight.getText().toString().equals("")) {
            user.weight = Double.parseDouble(etWeight.getText().toString());
        }
        user.bloodType = etBloodType.getText().toString();
        user.constellation = etConstellation.getText().toString();
        user.caregiver = etCaregiver.getText().toString();

        RetrofitKingsFactory.getKingsUserApi().updateChildren(user).enqueue(new KingsCallBack<User>(mContext, "正在修改宝宝信息", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<User> response) {
                // On code 0 the screen closes. Any other code shows the server's responseResult
                // and keeps the form open for another try.
                if (response.responseCode == 0) {
                    showShortToast("修改成功");
                    finish();
                } else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }


    /**
     * One handler serves the photo row, both date rows, the sex row and the submit button.
     */
    @OnClick({R.id.ll_childhead, R.id.ll_enrolment, R.id.ll_birthday, R.id.ll_sex, R.id.v_common_title_text_tvOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_childhead:
                // The crop option is created once, on first use, asking for a 300 by 300 output
                // before the photo menu opens.
                if (mCropOption == null) {
                    mCropOption = new CropOption();
                    mCropOption.outputX = 300;
                    mCropOption.outputY = 300;
                }
                showDefaultCameraMenu();
                break;
            case R.id.ll_enrolment:
                // Each picker opens at the date currently shown in its field.
                customDatePicker.show(tvEnrolment.getText().toString());
                break;
            case R.id.ll_birthday:
                customDatePicker1.show(tvBirthday.getText().toString());
                break;
            case R.id.ll_sex:
                change_sex();
                break;
            case R.id.v_common_title_text_tvOK:
                // Name is the only required field. Submit uploads first when a new photo was
                // chosen; otherwise it sends the form with the current imageUrl, which is empty
                // unless an upload succeeded.
                if (etChildname.getText().toString().equals("")) {
                    Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_SHORT).show();
                } else {
                    if (headPath != null) {
                        uploadPhotoService(headPath);
                    } else
                        updateChildren(imageUrl);
                }
                break;

        }
    }

    /**
     * 选择日期
     */
    private void initDatePicker() {
        // The pickers take "yyyy-MM-dd HH:mm" strings, so today is formatted that way. Splitting
        // at the space keeps only the yyyy-MM-dd part for the text fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvEnrolment.setText(now.split(" ")[0]);
        tvBirthday.setText(now.split(" ")[0]);

        // Both pickers range from 1900-01-01 up to the current moment, so a future date cannot be
        // picked.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker hands back both date and time; only the date half before the space is
                // kept.
                tvEnrolment.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动


        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tvBirthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
    }


    /**
     * 选择性别
     */
    public void change_sex() {
        // 1.实例化dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // 2 设置内容
        String[] items = {"男", "女"};

        // 3 选择按钮
        builder.setItems(items, new DialogInterface.OnClickListener() {
            // which 类似spinner position
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is 男; the only other item, index 1, is 女.
                if (which == 0) {
                    tvSex.setText("男");
                } else {
                    tvSex.setText("女");
                }
            }
        });
        builder.show();
    }

    /**
     * Opens a ChangeNumDialog preloaded with tv's text and writes the edited value back into tv
     * when OK is pressed. The dialog is held in a field so the listener can read its value.
     */
    private void ChangeNuminfo(final TextView tv) {
        changeNumDialog = new ChangeNumDialog(mContext);
        changeNumDialog.setButtonokInfo("确定");
        changeNumDialog.setButtoncancelInfo("取消");
        changeNumDialog.setInfo(tv.getText().toString());
        changeNumDialog.setOnOkClickListener(new ChangeNumDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
                tv.setText(changeNumDialog.getInfo());
            }
        });
        changeNumDialog.show();
    }


}

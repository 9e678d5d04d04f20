/*
 * A form screen that collects one child's details, optionally uploads a cropped head photo, and
 * submits the child to the server. The title-bar submit button is made unclickable when pressed
 * and made clickable again on each validation or failure path. After name and sex are checked,
 * submission goes one of two ways. If a photo path was stored by the overridden onReceiveBitmap
 * hook, the upload runs first and its success callback submits. Otherwise the child is submitted
 * directly. The two date pickers are built in afterCreate and write the enrolment and birthday
 * text views, which both start at today's date.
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
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.login.tools.ChangeDialog;
import com.ixdador.friend.ui.login.tools.ChangeNumDialog;
import com.ixdador.friend.ui.login.tools.CustomDatePicker;

import dev.tools.camera.CropOption;
import dev.widget.DevImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 添加宝宝信息页面
 */

public class AddChildActivity extends RichCameraAty {
    // ------------------------------------------------------------------------------------------- member

    @BindView(R.id.et_childname)
    EditText etChildname;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_nation)
    EditText etNation;
    @BindView(R.id.et_native_place)
    EditText etNativePlace;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_blood_type)
    EditText etBloodType;
    @BindView(R.id.et_constellation)
    EditText etConstellation;
    @BindView(R.id.iv_childhead)
    DevImageView ivChildhead;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.tv_enrolment)
    TextView tvEnrolment;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_caregiver)
    EditText etCaregiver;
    /**
     * customDatePicker writes the enrolment date and customDatePicker1 writes the birthday. Both
     * are created in initDatePicker, which has to run before any date row is clicked, because
     * onViewClicked calls show on them directly.
     */
    private CustomDatePicker customDatePicker;
    private CustomDatePicker customDatePicker1;
    private String sex;
    /**
     * Stays null until an upload succeeds, so when no photo was chosen addchildren receives null.
     */
    private String imageUrl;
    /**
     * Null until a photo is received. Once set it is never cleared, and a non-null value makes
     * every submit upload the file first.
     */
    private String headPath;
    ChangeNumDialog changeNumDialog;
    ChangeDialog changeDialog;
    // ------------------------------------------------------------------------------------------- implement super functions

    @Override
    protected int getResourceId() {
        return R.layout.a_addchild_details;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("添加宝宝信息");
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("提交");
        // Also sets the enrolment and birthday views to today, so both fields already have a value
        // when submit is pressed.
        initDatePicker();
    }

    @Override
    protected void startAlbum() {
        // 选择单张带裁剪头像
        Intent intent = new Intent(this, SuperPhotoAty.class);
        intent.putExtra("CHOOSE_MODE", 1);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        ivChildhead.setImageBitmap(bitmap);
        // Only the local path is kept. The bitmap is shown at once, but the upload waits until
        // submit, and choosing another photo replaces the path.
        headPath = uri.getPath();

    }


    /**
     * 上传头像，成功后提交宝宝信息
     */
    private void uploadPhotoService(final String file) {
        // The uploader takes a set of local paths and reports a map keyed by those paths, so the
        // URL is looked up with the same string that was added here.
        Set<String> pathSet = new HashSet<String>();
        pathSet.add(file);
        QiNiuHelper.uploadFile(mContext, Bucket.communicate, pathSet,
                new QiNiuHelper.OnUploadSuccessListener() {
                    @Override
                    public void onSuccess(Map<String, String> urlMap) {
                        imageUrl = urlMap.get(file);
                    // Submission happens only from here when a photo exists. The URL is also
                    // stored in the field.
                    addchildren(imageUrl);
                    }

                    @Override
                    public void onFailure() {
                        // Nothing is submitted on upload failure. The button becomes clickable
                        // again so the user can press submit and retry the upload.
                        vCommonTitleTextTvOK.setClickable(true);
                    }
                });

    }



    /**
     * 上传人信息
     */

    private void addchildren(String imageUrl) {
        // Builds a single User from the form fields and wraps it in a list, because the
        // addchildren API takes a list of users.
        User user = new User();
        user.imageUrl = imageUrl;
        List<User> userList=new ArrayList<>();
        user.name = etChildname.getText().toString();
        // Any sex text other than "男", including the dialog's "女", is sent as "Female". Empty text
        // never reaches here because submit rejects it.
        if (tvSex.getText().toString().equals("男")) {
            user.sex = "Male";
        } else {
            user.sex = "Female";
        }
        user.birthday = tvBirthday.getText().toString();
        user.entranceDate = tvEnrolment.getText().toString();
        user.address = etAddress.getText().toString();
        user.petName = etNickname.getText().toString();
        user.nation = etNation.getText().toString();
        user.registration = etNativePlace.getText().toString();
        // Height is left unset when the field is empty. Otherwise the text is parsed as an
        // integer, so "105" gives 105.
        if (etHeight.getText().toString() != "" && !etHeight.getText().toString().equals("")) {
            user.height = Integer.parseInt(etHeight.getText().toString());
        }
        // Weight follows the same rule as height but is parsed as a double, so "17.5" gives 17.5.
        if (etWeight.getText().toString() != "" && !etWeight.getText().toString().equals("")) {
            user.weight = Double.parseDouble(etWeight.getText().toString());
        }
        user.bloodType = etBloodType.getText().toString();
        user.constellation = etConstellation.getText().toString();
        user.caregiver = etCaregiver.getText().toString();
        userList.add(user);
        RetrofitKingsFactory.getKingsUserApi().addchildren(userList).enqueue(new KingsCallBack<List<User>>(mContext, "正在提交", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<User>> response) {
                // A response code of 0 means success and closes the screen. Any other code shows
                // the server's message and makes the submit button clickable again.
                if (response.responseCode == 0) {
                    showShortToast("添加成功");
                    finish();
                }else{
                    showShortToast(response.responseResult);
                    vCommonTitleTextTvOK.setClickable(true);
                }

            }
        });


    }




    @OnClick({R.id.ll_childhead, R.id.ll_enrolment, R.id.ll_birthday, R.id.ll_sex, R.id.v_common_title_text_tvOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_childhead:
                // The crop option is created lazily once at 300 by 300 and reused for later
                // head-image picks.
                if (mCropOption == null) {
                    mCropOption = new CropOption();
                    mCropOption.outputX = 300;
                    mCropOption.outputY = 300;
                }
                showDefaultCameraMenu();
                break;
            case R.id.ll_enrolment:
                // Passing the current text lets the picker open at the date already shown.
                customDatePicker.show(tvEnrolment.getText().toString());
                break;
            case R.id.ll_birthday:
                customDatePicker1.show(tvBirthday.getText().toString());
                break;
            case R.id.ll_sex:
                change_sex();
                break;
            case R.id.v_common_title_text_tvOK:
                // Making the button unclickable first stops a second tap from starting another
                // upload or request while one is pending. Each early exit below restores it.
                vCommonTitleTextTvOK.setClickable(false);
                if (etChildname.getText().toString().equals("")) {
                    Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_SHORT).show();
                    vCommonTitleTextTvOK.setClickable(true);
                } else if (tvSex.getText().toString().equals("")) {
                    Toast.makeText(mContext, "请填写性别", Toast.LENGTH_SHORT).show();
                    vCommonTitleTextTvOK.setClickable(true);
                } else if (headPath != null) {
                    uploadPhotoService(headPath);
                }else{
                    // headPath is never cleared once set, so reaching this branch means no upload
                    // ever ran and imageUrl is still null.
                    addchildren(imageUrl);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 设置入学日期和出生日期选择器
     **/
    private void initDatePicker() {
        // The minutes are formatted because the pickers take bounds in "yyyy-MM-dd HH:mm".
        // Splitting at the space keeps only the yyyy-MM-dd part for display.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvEnrolment.setText(now.split(" ")[0]);
        tvBirthday.setText(now.split(" ")[0]);
        // Both pickers get "1900-01-01 00:00" and the current time as their bounds. Each handler
        // keeps only the date part of the chosen time.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tvEnrolment.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tvBirthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
    }


    /**
     * 切换性别
     **/
    public void change_sex() {

        // Item index 0 sets "男" and any other index sets "女". addchildren later turns this display
        // text into "Male" or "Female".
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String[] strarr = new String[]{"男", "女"};
        builder.setItems(strarr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    tvSex.setText("男");
                } else {

                    tvSex.setText("女");
                }


            }
        });

        builder.show();

    }

}

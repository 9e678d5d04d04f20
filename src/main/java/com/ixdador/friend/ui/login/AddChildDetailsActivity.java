/*
 * A popup-style screen that collects a nickname, sex and birthday for one child and returns them
 * to the calling activity as result 1001, without contacting the user API. If a head photo was
 * received, it is uploaded first and the result is returned from the upload success callback with
 * the new URL. Otherwise imageUrl is returned as an empty string. Touching outside the window or
 * tapping the cancel area finishes the screen without setting a result. Sex is read from the radio
 * buttons only when confirm is pressed.
 */
package com.ixdador.friend.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.qiniu.Bucket;
import com.ixdador.friend.qiniu.QiNiuHelper;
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
 * 添加宝宝页面
 */
public class AddChildDetailsActivity extends RichCameraAty {
    // ------------------------------------------------------------------------------------------- member

    @BindView(R.id.iv_head)
    DevImageView ivHead;

    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    private CustomDatePicker customDatePicker;
    /**
     * Set by onReceiveBitmap. When non-null, confirm uploads this file before returning.
     */
    String headPath;
    /**
     * Starts as an empty string rather than null, so the returned imageUrl extra is "" when no
     * photo was uploaded.
     */
    String imageUrl = "";
    /**
     * Assigned only when bt_ok is pressed, right before the result intent is built.
     */
    private String sex="";

    // ------------------------------------------------------------------------------------------- implement super functions

    @Override
    protected int getResourceId() {
        // The window settings are changed here, alongside returning the layout: the transition
        // flag is turned off and the decor view's background drawable is removed for this popup
        // layout.
        useTransition=false;
        getWindow().getDecorView().setBackgroundResource(0);
        return R.layout.a_addchild_popup;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Sets both buttons explicitly on each change, so exactly one of them is checked after any
        // selection.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // 这里的group是RadioGroup
                if (rbMale.getId() == checkedId) {
                    rbMale.setChecked(true);
                    rbFemale.setChecked(false);
                } else if (rbFemale.getId() == checkedId) {

                    rbMale.setChecked(false);
                    rbFemale.setChecked(true);
                }

            }
        });
        initDatePicker();
        // Finishing from here sets no result, so the caller's onActivityResult does not see 1001
        // and adds nothing.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_cancel);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
        ivHead.setImageBitmap(bitmap);
        headPath = uri.getPath();

    }


    /**
     * 上传头像，成功后返回宝宝信息
     */
    private void uploadPhotoService(final String file) {
        Set<String> pathSet = new HashSet<String>();
        pathSet.add(file);
        QiNiuHelper.uploadFile(mContext, Bucket.communicate, pathSet,
                new QiNiuHelper.OnUploadSuccessListener() {
                    @Override
                    public void onSuccess(Map<String, String> urlMap) {
                        // Looked up with the same path key that was put in the upload set.
                        imageUrl = urlMap.get(file);
                        //返回宝宝信息给上一页面
                        Intent intent = new Intent();
                        intent.putExtra("nickname", etNickname.getText().toString());
                        intent.putExtra("imageUrl",imageUrl);
                        intent.putExtra("sex",sex);
                        intent.putExtra("birthday",tvBirthday.getText().toString());
                        // 1001 is the result code AddChildrenActivity checks. The extra keys here
                        // have to match the ones it reads.
                        setResult(1001,intent);
                        finish();

                    }
                });

    }


    @OnClick({R.id.bt_ok, R.id.ll_birthday, R.id.ll_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                // Unless the male button is checked, sex is "Female", and that includes the case
                // where neither button is checked.
                if(rbMale.isChecked()){
                    sex="Male";
                }else{
                    sex="Female";
                }
                if (etNickname.getText().toString().equals("")) {
                    Toast.makeText(mContext, "请填写宝宝姓名", Toast.LENGTH_SHORT).show();
                } else {
                    // With a photo, the result is sent from the upload callback instead of here,
                    // so finish waits for the upload.
                    if (!(headPath == null)) {
                        uploadPhotoService(headPath);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("nickname", etNickname.getText().toString());
                        intent.putExtra("imageUrl", imageUrl);
                        intent.putExtra("sex", sex);
                        intent.putExtra("birthday", tvBirthday.getText().toString());
                        setResult(1001,intent);
                        finish();
                    }

                }
                break;
            case R.id.ll_birthday:
                customDatePicker.show(tvBirthday.getText().toString());
                break;
            case R.id.ll_head:
                if (mCropOption == null) {
                    mCropOption = new CropOption();
                    mCropOption.outputX = 300;
                    mCropOption.outputY = 300;
                }
                showDefaultCameraMenu();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press that starts outside the window, beyond the slop, closes the popup. Other
        // touches go to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) { //点击空白位置 finish当前Activity
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断触控位置是否超出边界
     * @param context
     * @param event
     * @return
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        // The coordinates are relative to this window, so the window's own area runs from 0 to the
        // decor size. For example, with a slop of 8 and a width of 600, x equal to -10 is outside
        // and x equal to 605 is inside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop));
    }

    /**
     * 设置小孩出生日期
     **/
    private void initDatePicker() {
        // The birthday defaults to today. The picker is bounded by "1900-01-01 00:00" and the
        // current time, and its handler keeps only the date part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvBirthday.setText(now.split(" ")[0]);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tvBirthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }
}

/*
 * After registration, collects the account's profile (nickname, gender, birthday and an optional
 * head photo) and then opens AddChildrenActivity, forwarding the phone and password received in
 * the Intent extras. A chosen photo is cropped to 300x300 and its local path kept; on "next" the
 * nickname is required, and when a photo path exists it is uploaded to Qiniu first so its URL can
 * go into updateAccount before navigation happens in the upload callback. Without a photo,
 * updateAccount is sent and navigation follows at once. The skip button navigates without saving
 * anything, and the back key is swallowed so only skip or next leave this step.
 */
package com.ixdador.friend.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.ixdador.friend.ui.login.tools.CustomDatePicker;

import dev.tools.camera.CropOption;
import dev.widget.DevImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RegistInformationActivity extends RichCameraAty {
    @BindView(R.id.v_common_title_ivBack)
    ImageView vCommonTitleIvBack;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.iv_head)
    DevImageView ivHead;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.ll_realname)
    LinearLayout llRealname;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.et_adrress)
    EditText etAdrress;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    private CustomDatePicker customDatePicker;

    /**
     * Derived in updateAccount from the radio buttons right before each request.
     */
    private String sex;
    /**
     * Local path of the cropped head image; null until a crop arrives, and it decides whether
     * "next" uploads first.
     */
    private String headPath;
    /**
     * Filled only by the upload callback with the URL mapped to the uploaded path.
     */
    private String imageUrl;

    /**
     * Passed through unchanged to AddChildrenActivity on every exit path.
     */
    String phone;
    String password;

    @Override
    protected int getResourceId() {
        return R.layout.az_parentall;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("填写个人信息");
        vCommonTitleIvBack.setVisibility(View.GONE);
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("跳过");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        phone = bundle.getString("phone");
        password = bundle.getString("password");

        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both buttons are set explicitly so exactly one shows as checked after any
                // change.
                if (rbMale.getId() == checkedId) {
                    rbMale.setChecked(true);
                    rbFemale.setChecked(false);
                } else if (rbFemale.getId() == checkedId) {
                    rbMale.setChecked(false);
                    rbFemale.setChecked(true);
                }
            }
        });
        // Also sets the birthday field to today's date as its default value.
        initDatePicker();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so this registration step cannot be backed out
            // of.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 相册
     */
    @Override
    protected void startAlbum() {
        Intent intent = new Intent(this, SuperPhotoAty.class);
        // CHOOSE_MODE 1 is sent to the picker screen; its result returns under REQUEST_ALBUM.
        intent.putExtra("CHOOSE_MODE", 1);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 收到裁剪完之后的图片bitmap
     */
    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        ivHead.setImageBitmap(bitmap);
        headPath = uri.getPath();
    }

    /**
     * 上传七牛
     */
    private void uploadPhotoService(String path) {
        // The upload takes a set, so the single path is wrapped in one; the returned map is keyed
        // by local path, which is why the path is also kept in the final variable file for the
        // lookup.
        Set<String> pathSet = new HashSet<String>();
        final String file = path;
        pathSet.add(path);

        QiNiuHelper.uploadFile(mContext, Bucket.communicate, pathSet, new QiNiuHelper.OnUploadSuccessListener() {
            @Override
            public void onSuccess(Map<String, String> urlMap) {
                imageUrl = urlMap.get(file);
                // The profile request and navigation run inside the callback so the uploaded URL
                // is known; navigation does not wait for the profile request to finish.
                updateAccount(imageUrl);
                Intent intent = new Intent(mContext, AddChildrenActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("password",password);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void updateAccount(String url){
        User user = new User();
        user.imageUrl = url;
        user.name = etNickname.getText().toString();
        // If neither button is checked the else branch applies and "Female" is sent.
        if (rbMale.isChecked()){
            sex = "Male";
        }else{
            sex = "Female";
        }
        user.sex = sex;
        user.birthday = tvBirthday.getText().toString();
        RetrofitKingsFactory.getKingsUserApi()
                .updateAccount(user)
                .enqueue(new KingsCallBack<String>(mContext, "正在提交", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<String> response) {
                        // Success is silent; any other code shows the server's message text.
                        if (response.responseCode==0){

                        }else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }

    @OnClick({R.id.v_common_title_text_tvOK, R.id.ll_head, R.id.ll_birthday, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_birthday://选择生日
                customDatePicker.show(tvBirthday.getText().toString());
                break;
            case R.id.ll_head://头像
                //为了裁剪,截取cropOption废话也不能少
                if (mCropOption == null) {
                    mCropOption = new CropOption();
                    mCropOption.outputX = 300;
                    mCropOption.outputY = 300;
                }
                // 选择头像
                showDefaultCameraMenu();
                break;
            case R.id.bt_next://下步
                // Only an exactly empty string is rejected, so a nickname of spaces passes.
                if (etNickname.getText().toString().equals("")){
                    Toast.makeText(mContext,"请填写姓名",Toast.LENGTH_SHORT).show();
                }else{
                    if (headPath!=null){
                        uploadPhotoService(headPath);
                    }else {
                        // On this path no upload has run, so imageUrl is null unless an earlier
                        // upload in this activity set it.
                        updateAccount(imageUrl);
                        Intent intent = new Intent(mContext, AddChildrenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        bundle.putString("password", password);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.v_common_title_text_tvOK://跳过
                Intent intent = new Intent(mContext, AddChildrenActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("password",password);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private void initDatePicker() {
        // The picker expects "yyyy-MM-dd HH:mm" strings, so now is built in that format and split
        // on the space to show only the "yyyy-MM-dd" part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvBirthday.setText(now.split(" ")[0]);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picked value arrives in the same date and time format, and only the date
                // part before the space is kept.
                tvBirthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }
}

/*
 * Shows a user who asked to be linked with the current user and sends back the agree or refuse
 * answer. doOnCreate reads the intent extras: userDetail, or else a User used to build a partial
 * UserDetail, plus pushitem and type. initUI then fills the name and avatar, and initData either
 * shows the stored details or fetches them with HttpHelper.findUser. Both buttons go through
 * userDetailOnClick to linkFriend. On a zero response code, linkFriend sets RESULT_OK, writes the
 * answer into the push item's operationResult, saves it with DBHelperPushMessage and finishes.
 * Tapping the phone text opens the dialer.
 */
package com.ixdador.friend.ui.contacts.school;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperArea;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.Area;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

public class FriendLinkAty extends SuperFragmentActivity implements View.OnClickListener {
    private UserDetail mUserDetail;
    private ImageView ivAvatar;
    private TextView tvNickName,tvUserName,tvAddress,tvDescription,tvUserPhone;
    private ImageView ivSex;
    private PushItem pushItem;
    int type ;//为1时隐藏关联按钮

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_link_friend);
        initTitleBar("请求关联用户");
        // When this extra is present it is used as is; the fallback below fills only userId,
        // nickName and headImg, which leaves userName empty and so makes initData fetch the full
        // record.
        mUserDetail = (UserDetail) getIntent().getSerializableExtra("userDetail");
        if (mUserDetail == null) {
            // The push list (PushLinkAdapter) passes the requester as the User "user".
            User user = getIntent().getParcelableExtra("user");
            mUserDetail = new UserDetail();
            mUserDetail.userId = user.id;
            mUserDetail.nickName = user.name;
            mUserDetail.headImg = user.imageUrl;
        }
        pushItem = (PushItem) getIntent().getSerializableExtra("pushitem");
        // A missing extra reads as 0, which keeps the buttons visible.
        type = getIntent().getIntExtra("type",0);
        // initUI must run before initData, because showUserDetail writes into the views that
        // initUI looks up.
        initUI();
        initData();
    }

    private void initUI(){
        ivAvatar = (ImageView) findViewById(R.id.a_detail_friend_ivAvatar);
        tvNickName = (TextView) findViewById(R.id.a_detail_friend_tvNickName);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvAddress = (TextView) findViewById(R.id.a_detail_friend_tvAddress);
        tvDescription = (TextView) findViewById(R.id.a_detail_friend_tvDescription);
        tvUserPhone = (TextView) findViewById(R.id.tv_user_phone);
        tvUserPhone.setOnClickListener(this);
        ivSex = (ImageView) findViewById(R.id.a_detail_friend_ivSex);
        // Both the agree and the refuse button are hidden, and INVISIBLE keeps their layout space.
        if(type == 1){
            ((Button) findViewById(R.id.a_detail_friend_btSend)).setVisibility(View.INVISIBLE);
            ((Button) findViewById(R.id.a_detail_friend_btSend1)).setVisibility(View.INVISIBLE);
        }
        // The title bar's share icon is hidden on this screen.
        findViewById(R.id.v_common_title_ivShare).setVisibility(View.INVISIBLE);
        ((Button) findViewById(R.id.a_detail_friend_btSend)).setText("同意关联");

        // Any exception while setting the name or loading the avatar is swallowed, so the rest of
        // initUI still runs.
        try{
            tvNickName.setText(mUserDetail.nickName);
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(mUserDetail.headImg), ivAvatar);
        }catch(Exception e){}
        ((Button) findViewById(R.id.a_detail_friend_btSend1)).setText("拒绝关联");
    }

    private void initData(){
        if(StringHelper.isNullOrEmpty(mUserDetail.userName)){
            // Prefers the string uuserId; when it is empty the numeric userId is sent as text,
            // e.g. userId 42 becomes "42".
            getUserInfo(StringHelper.isNullOrEmpty(mUserDetail.uuserId) ? String.valueOf(mUserDetail.userId) : mUserDetail.uuserId);
        }else{
            showUserDetail(mUserDetail);
        }
    }

    /**
     * 获取用户信息
     * @param userIdOrName
     */
    private void getUserInfo(String userIdOrName){
        HttpHelper.findUser(this, userIdOrName, new AjaxCallBackString(FriendLinkAty.this, "正在获取信息...") {

            @Override
            public void onSuccess(String strResult) {
                // The base callback runs first, before the response is parsed.
                super.onSuccess(strResult);
                try {
                    RichHttpResponse<UserDetail> rHttpResponse = GsonHelper.fromJson(strResult, new TypeToken<RichHttpResponse<UserDetail>>() {
                    }.getType());
                    if (rHttpResponse != null) {
                        if (rHttpResponse.ResponseCode == 0) {
                            if (rHttpResponse.ResponseObject != null) {
                                // mUserDetail is replaced only by a non-null result, so linkFriend
                                // and callPhone keep the earlier id when the server returns no
                                // object; showUserDetail still receives the null and shows the
                                // not-found toast.
                                mUserDetail = rHttpResponse.ResponseObject;
                            }
                            showUserDetail(rHttpResponse.ResponseObject);
                        } else {
                            // A non-zero code shows the server's ResponseResult text instead.
                            showShortToast(rHttpResponse.ResponseResult);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and the screen keeps what initUI showed.
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * 显示用户信息
     * @param user
     */
    private void showUserDetail(UserDetail user){
        if(user == null){
            showShortToast("为找到该用户");
            return;
        }
        // Both the user-name field and the phone field show the phone number.
        tvUserName.setText(user.phone);
        tvUserPhone.setText(user.phone);
        //地址
        Area area = DBHelperArea.getArea(this, user.areaId);
        if (area != null) {
            tvAddress.setText(area.toString());
        } else {
            tvAddress.setText("未设置");
        }
        //性别
        ivSex.setBackgroundResource("2".equals(user.sex) ? R.drawable.ic_female : R.drawable.ic_male);
        tvDescription.setText(user.userDescription);
    }

    //同意或拒绝关联
    public void userDetailOnClick(View v){
        // A public void method taking a View is the form that a layout's android:onClick attribute
        // can bind to.
        switch (v.getId()) {
            case R.id.a_detail_friend_btSend:
                linkFriend("yes","正在关联");
                break;
            case R.id.a_detail_friend_btSend1:
                linkFriend("no","取消关联");
                break;
            default:
                break;
        }
    }



    /**
     * 通知服务器已经关联
     * @param isBoolean
     */
   private void linkFriend(final String isBoolean,String msg){
       // isBoolean is sent to the server as the literal "yes" or "no"; it is final so the callback
       // can read it.
       HttpHelper.confirmRequestRelation(this, mUserDetail.userId, isBoolean, new AjaxCallBackString(this,msg) {
            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                try {
                    RichHttpResponse rHttpResponse = GsonHelper.fromJson(strResult, RichHttpResponse.class);
                    if(rHttpResponse != null){
                        if(rHttpResponse.ResponseCode == 0){
                            // The result is set before finish so the starting activity sees
                            // RESULT_OK; a failed answer leaves the screen open with a toast.
                            setResult(RESULT_OK);
                            if(isBoolean.equals("yes")){
                                // The push record stores 1 for agreed and 0 for refused, and is
                                // then saved through DBHelperPushMessage before the screen
                                // finishes.
                                pushItem.operationResult = 1;
                            }else{
                                pushItem.operationResult = 0;
                            }
                            DBHelperPushMessage.updatePush(mContext, pushItem);
                            finish();
                        }else{
                            showShortToast(rHttpResponse.ResponseResult);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void callPhone() {
        // Dials only when the phone passes StringHelper.isMobileNo, otherwise the tap does
        // nothing; ACTION_DIAL opens the dialer with the number filled in rather than placing the
        // call.
        if(StringHelper.isMobileNo(mUserDetail.getPhone())){
            Intent intent = new Intent("android.intent.action.DIAL" , Uri.parse("tel:" + mUserDetail.getPhone()));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v){

        // Only the phone text registers this class as its click listener, so only that id is
        // handled.
        switch (v.getId()) {

            case R.id.tv_user_phone://拨打电话
                callPhone();
                break;
            default:
                break;
        }

    }

}

/*
 * A registration step that lists children added so far and then logs in with the phone and
 * password passed in the launching intent's extras. Each add opens AddChildDetailsActivity for a
 * result. The returned fields are appended to four parallel lists that the adapter was built from,
 * so index i in every list describes the same child. "Next" sends all listed children in one
 * request and then starts login, while the title-bar skip button logs in without sending anything.
 * Login stores the token, fetches the account, saves the credentials and opens the main screen.
 */
package com.ixdador.friend.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.LoginInfo;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBackLogin;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.login.adapter.AddChildAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加宝宝列表页面
 */

public class AddChildrenActivity extends SuperFragmentActivity {
    // ------------------------------------------------------------------------------------------- member
    @BindView(R.id.v_common_title_ivBack)
    ImageView vCommonTitleIvBack;
    @BindView(R.id.v_common_title_tvTitle)
    TextView vCommonTitleTvTitle;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.rv_child)
    RecyclerView rvChild;

    AddChildAdapter addChildAdapter;
    /**
     * Four parallel lists that are always appended together in onActivityResult, so their sizes
     * stay equal and addchildren can index them in step.
     */
    private List<String> ivLogo = new ArrayList<>();
    private List<String> nickname = new ArrayList<>();
    private List<String> sex = new ArrayList<>();
    private List<String> birthday = new ArrayList<>();
    String phone;
    String password;

    // ------------------------------------------------------------------------------------------- implement super functions

    @Override
    protected int getResourceId() {
        return R.layout.az_children;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        vCommonTitleIvBack.setVisibility(View.GONE);
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        initTitleBar("添加宝宝");
        vCommonTitleTextTvOK.setText("跳过");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent has to carry extras. Phone and password are kept only to pass to
        // login later.
        phone = bundle.getString("phone");
        password = bundle.getString("password");

        initRecommend();
    }




    public void initRecommend() {

        // The adapter is built from these same list objects, and onActivityResult calls
        // notifyDataSetChanged after each append.
        addChildAdapter = new AddChildAdapter(mContext, ivLogo, nickname, sex, birthday);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvChild.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addChildAdapter.setOnItemClickListener(new AddChildAdapter.OnItemClickListener() {

            @Override
            public void onClick(int position) {
            }
        });
        rvChild.setAdapter(addChildAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 matches the request sent from the add button and 1001 matches
        // AddChildDetailsActivity's setResult. A cancel or outside tap produces neither, so the
        // lists stay unchanged.
        if (requestCode == 1000) {
            if (resultCode == 1001) {
                String mnickname = data.getStringExtra("nickname");
                String imageUrl = data.getStringExtra("imageUrl");
                String msex = data.getStringExtra("sex");
                String mbirthday = data.getStringExtra("birthday");
                nickname.add(mnickname);
                ivLogo.add(imageUrl);
                sex.add(msex);
                birthday.add(mbirthday);
                addChildAdapter.notifyDataSetChanged();
            }
        }
    }


    private void addchildren(){
        List<User> userList=new ArrayList<>();
        // Builds one User per index with only sex, image URL, name and birthday set.
        for(int i=0;i<nickname.size();i++) {
            User user = new User();

            user.sex=sex.get(i);
            user.imageUrl=ivLogo.get(i);
            user.name=nickname.get(i);
            user.birthday=birthday.get(i);
            userList.add(user);
        }
        RetrofitKingsFactory.getKingsUserApi().addchildren(userList).enqueue(new KingsCallBack<List<User>>(mContext,"正在提交",false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<User>> response) {
                // Only a nonzero response code is reported. Success produces no message.
                if(response.responseCode!=0){
                    showShortToast(response.responseResult);
                }
            }
        });
}



    @OnClick({R.id.v_common_title_text_tvOK, R.id.bt_next, R.id.bt_addchild})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_common_title_text_tvOK:
                // Skip logs in without sending any of the listed children.
                login( phone, password);
                break;
            case R.id.bt_addchild:
                Intent intent=new Intent(this,AddChildDetailsActivity.class);
                startActivityForResult(intent,1000);
                break;
            case R.id.bt_next:
                // Next requires at least one added child.
                if(nickname.size()==0){
                    Toast.makeText(mContext, "请点击添加宝宝", Toast.LENGTH_SHORT).show();
                }else {
                    // Both calls enqueue asynchronously, so login starts without waiting for the
                    // children request to finish.
                    addchildren();
                    login( phone, password);

                }
                break;

        }


    }

    /**
     * 保存状态
     * 登录
     * @param account  账户
     * @param password 密码
     */
    private void login(final String account, final String password) {

        // 保存状态
        final boolean isRember = true;
        // Being offline only shows a toast, and the login request is still enqueued.
        boolean hasNet = isNetworkAvailable(AddChildrenActivity.this);
        if (!hasNet) {
            showShortToast(R.string.check_connection);
        }
        //get device info
        String deviceInfo = android.os.Build.BRAND + " " + android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE;

        RetrofitKingsFactory.getKingsLoginApi().login(account, password, "password").enqueue(new RetrofitCallBackLogin<LoginInfo>(AddChildrenActivity.this, "") {
            @Override
            protected void onSuccess(final LoginInfo loginInfo) {

                // The access token is stored before the account request is made.
                mLocalStorageUtils.setString("key_kings_access_token", loginInfo.access_token);
                RetrofitKingsFactory.getKingsUserApi().account().enqueue(new KingsCallBack<User>(AddChildrenActivity.this, "正在获取个人信息") {
                    @Override
                    protected void onSuccess(KingsHttpResponse<User> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            // isRember is a constant true, so the flag is always saved as true and
                            // the password branch is the one that runs.
                            mLocalStorageUtils.setBoolean("is_remember_password", isRember);
                            if(isRember) {
                                LocalStorageHelper.saveUsernameAndPassword(account, password);
                            } else {
                                LocalStorageHelper.saveUsernameAndPassword(account, null);
                            }
                            LocalStorageHelper.login(loginInfo, response.responseObject);
                            //跳转主界面
                            Intent intent = new Intent(mContext, MainzActivity.class);
                            startActivity(intent);
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }
                });

            }
        });

    }
    /**
     * Returns true only when the connectivity service exists and the active network reports it is
     * connected with state CONNECTED. A null manager or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot close this screen. Other keys get the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

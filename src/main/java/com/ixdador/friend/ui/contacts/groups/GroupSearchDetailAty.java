/*
 * Shows a group found by search, read from the "groups" parcel in the launching intent: its name,
 * code, optional introduction and avatar, plus a button that asks the server to let the current
 * user join.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * FileName: GroupSearchDetailAty 群详情
 */
public class GroupSearchDetailAty extends SuperFragmentActivity implements View.OnClickListener {

    private Groups groups;

     @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_group_search_detail);
        initTitleBar("群详情");

        // The intent must carry a Groups parcel under "groups", because its fields are read
        // directly below.
        groups = getIntent().getParcelableExtra("groups");
        ((TextView) findViewById(R.id.a_group_search_detail_tvGroupName)).setText(groups.name);
        ((TextView) findViewById(R.id.a_group_search_detail_tvGroupCode)).setText(groups.code);
        // A null or empty introduction hides both the info icon and its row instead of showing a
        // blank description.
        if (TextUtils.isEmpty(groups.introduction)){
            findViewById(R.id.iv_group_info).setVisibility(View.GONE);
            findViewById(R.id.ll_group_info).setVisibility(View.GONE);
        }else {
            ((TextView) findViewById(R.id.a_group_search_detail_tvDescription)).setText(groups.introduction);
        }

        // headImg is expanded to a full path by CommonTools.getFullPath before the avatar is
        // loaded.
        WCApplication.getImageFetcher(this,R.drawable.ic_group_avatar).
                loadImage(CommonTools.getFullPath(groups.headImg),(ImageView)findViewById(R.id.a_group_search_detail_ivAvatar));

        Button btnSeach = (Button) findViewById(R.id.v_common_button_btnOK);
        btnSeach.setText("加入群组");
        btnSeach.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_button_btnOK:
            /*申请加入群*/
                RetrofitKingsFactory.getKingsUserApi().groupJoin(groups.id).enqueue(new KingsCallBack(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse response) {
                        showShortToast(response.responseResult);
                    }
                });
                break;
            default:
        }
    }

}

/*
 * Shows a list of users passed in through the launching intent under "userDetails". Tapping a row
 * checks the local contact store for that user id and opens either a stranger detail screen or a
 * friend detail screen, handing over the tapped UserDetail as "user".
 */
package com.ixdador.friend.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.FindFriendShowAdapter;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;

/**
 * 搜索朋友显示列表
 */
public class FindFriendShowAty extends SuperFragmentActivity {
    private RecyclerView rvList;
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_find_friend_show);
        initTitleBar("添加朋友");
        rvList = (RecyclerView) findViewById(R.id.review);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        // The list is read once here, and the click listener below uses this same reference, so
        // row positions index the list the adapter was built from. When the extra is absent, no
        // adapter is set and the list stays empty.
        final ArrayList<UserDetail> userDetails= (ArrayList<UserDetail>) getIntent().getSerializableExtra("userDetails");
        if(userDetails!=null){
            FindFriendShowAdapter adapter=new FindFriendShowAdapter(this,userDetails);
            rvList.setAdapter(adapter);
        }

        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                UserDetail user = userDetails.get(i);
                // A null result means the user id has no saved contact record, and the branch
                // below depends on that.
                User mUser = DBHelperUser.getContact(FindFriendShowAty.this, user.userId);
                Intent intent;
                if (mUser == null){
                    intent = new Intent(FindFriendShowAty.this, DetailStrangerAty.class);
                }else {
                    intent = new Intent(FindFriendShowAty.this, DetailFriendAty.class);
                }
                intent.putExtra("user",user);
                // Both detail screens are started for a result with request code 1001.
                startActivityForResult(intent, 1001);
            }
        };

        // Row clicks are detected by a touch listener added to the RecyclerView rather than by a
        // listener set on the adapter.
        rvList.addOnItemTouchListener(onItemClickListener);
    }
}

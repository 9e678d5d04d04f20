/*
 * Hosts one of three fragments in fl_container, chosen by the int type extra: messages
 * (HomeFragment), contacts, or a child's detail. Each case sets the title bar and then replaces
 * the container's content.
 */
package com.ixdador.friend.ui.mine;

import android.os.Bundle;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.fragment.ContactsFragment;
import com.ixdador.friend.ui.fragment.HomeFragment;
import com.ixdador.friend.ui.fragment.MineChildFragment;

/**
 * 统一使用Fragment，显示实际内容
 */
public class CommonActivity extends SuperFragmentActivity {

    /**
     * Values for the type extra; callers such as BabyCenterActivity pass them under the key type.
     */
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_CONTACTS = 2;
    public static final int TYPE_CHILD_DETAIL = 3;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            showShortToast("类型错误");
            // finish() does not end this method; -1 matches no case below, so no fragment is added
            // before the activity closes.
            finish();
        }
        // Any other unknown value also matches no case and adds no fragment.
        switch (type) {
            case TYPE_MESSAGE:
                initTitleBar("消息");
                HomeFragment fragment = new HomeFragment();
                mFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit();
                break;
            case TYPE_CONTACTS:
                initTitleBar("通讯录");
                ContactsFragment contactsFragment = new ContactsFragment();
                mFragmentManager.beginTransaction().replace(R.id.fl_container, contactsFragment).commit();
                break;
            case TYPE_CHILD_DETAIL:
                // The title comes from the childName extra, which BabyCenterActivity sets
                // alongside childid.
                initTitleBar(getIntent().getStringExtra("childName"));
                int id = getIntent().getIntExtra("childid", -1);
                if (id == -1) {
                    showShortToast("当前孩子为空");
                    finish();
                    return;
                }
                MineChildFragment mineChildFragment = MineChildFragment.newInstance(id);
                mFragmentManager.beginTransaction().replace(R.id.fl_container, mineChildFragment).commit();
                break;
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.a_framelayout;
    }
}

/*
 * On creation this ticket screen sets its title, starts EmptyActivity with the same title in the
 * "title" extra, and finishes itself. It also holds a pager adapter that splits a ticket list into
 * three tab lists. The adapter caches one list fragment per tab in mFragments and takes tab titles
 * from mTitles.
 */
package com.ixdador.friend.ui.find.explore.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.explore.UserTicket;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.ui.EmptyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的票页面
 */
public class ExploreTicketActivity extends BaseActivity {

    @BindView(R.id.tl_title)
    TabLayout tlTitle;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * mTitles and mFragments share the indexes 0 to 2: unused, used and all tickets.
     */
    private String[] mTitles = {"有效票", "已使用", "全部"};
    private Fragment[] mFragments = new Fragment[3];
    @Override
    protected int getLayoutId() {
        return R.layout.activity_explore_ticket;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("我的购票");
        Intent intent = new Intent(mContext, EmptyActivity.class);
        intent.putExtra("title", "我的购票");
        startActivity(intent);
        // finish runs after startActivity, so going back from the started screen does not return
        // here.
        finish();
    }

    private class ExploreTicketAdapter extends FragmentStatePagerAdapter {
        ArrayList<UserTicket> unUseList = new ArrayList<UserTicket>();
        ArrayList<UserTicket> usedList = new ArrayList<UserTicket>();
        ArrayList<UserTicket> allList = new ArrayList<UserTicket>();

        public ExploreTicketAdapter(List<UserTicket> list) {
            super(getSupportFragmentManager());
            // A null list leaves all three lists empty. allList keeps every ticket in input order.
            // Status 0 goes to unUseList and any other value to usedList; a null status throws on
            // intValue.
            if (list != null){
                allList.addAll(list);
                //对数据类型进行分类
                for(UserTicket ut: list){
                    if(ut.status.intValue() == 0){
                        unUseList.add(ut);
                    }else {
                        usedList.add(ut);
                    }
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment is built once per position and reused from mFragments afterwards.
            // getCount returns the title count, so position stays within the array.
            if (mFragments[position] == null) {
                switch (position) {
                    case 0:
                        mFragments[position] = ExploreTicketListFragment.newInstance(unUseList);
                        break;
                    case 1:
                        mFragments[position] = ExploreTicketListFragment.newInstance(usedList);
                        break;
                    case 2:
                        mFragments[position] = ExploreTicketListFragment.newInstance(allList);
                        break;
                }
            }
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

}

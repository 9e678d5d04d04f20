/*
 * Shows the user's campus cards as three fixed tabs over a ViewPager. Each page is a
 * CampusCardFragment whose type is its tab position. The tab strip takes its labels from tabTitles
 * through the pager adapter.
 */
package com.ixdador.friend.ui.campuscard;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class CampusCardActivity extends SuperFragmentActivity {
    @BindView(R.id.tab)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Title order matches the type each page passes to CampusCardFragment (0, 1, 2), and the array
     * length is the page count.
     */
    String[] tabTitles = {"我的卡", "学生卡", "关联卡"};

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_attend);
        // Binding must follow setContentView so that mTabs and mViewPager exist before initAdapter
        // and initTabLayout use them.
        ButterKnife.bind(this);
        initTitleBar("校园卡");
        // The adapter is set before setupWithViewPager so the tabs can be built from its page
        // count and titles.
        initAdapter();
        initTabLayout();
    }

    private void initTabLayout() {
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        mTabs.setupWithViewPager(mViewPager);
    }

    private void initAdapter() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        Fragment currentFragment;
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = CampusCardFragment.newInstance(0);
                    break;
                case 1:
                    fragment = CampusCardFragment.newInstance(1);

                    break;
                case 2:
                    fragment = CampusCardFragment.newInstance(2);

                    break;
                default:
                    fragment = CampusCardFragment.newInstance(0);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}

/*
 * Shows a screen with two fixed tabs, each a NewsShareFragment for one news type, switched by
 * swiping a ViewPager. doOnCreate sets the layout and binds views with ButterKnife before anything
 * else, because initTabLayout uses the bound fields. It then builds the pager adapter and links
 * the TabLayout to it. The adapter also writes each page's type into the application-wide newsType
 * when it creates that page.
 */
package com.ixdador.friend.ui.news;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.news.fragment.NewsShareFragment;

public class NewsShareActivity extends SuperFragmentActivity {

    /**
     * Page titles; their length sets the page count and entry i titles page i, so an extra entry
     * would add a page that getItem fills with type 0.
     */
    String[] tabTitles = {"公共新闻", "学校新闻"};
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.ll_top_tab)
    LinearLayout mLlTopTab;
    @BindView(R.id.tl_top_tab)
    TabLayout mTlTopTab;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_news_share);
        ButterKnife.bind(this);
        // The top tab container is shown explicitly here.
        mLlTopTab.setVisibility(View.VISIBLE);
        initTabLayout();
        initTitleBar("");
    }

    private void initTabLayout() {
        vpContainer.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        mTlTopTab.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page with titles from getPageTitle, so it
        // must run after setAdapter.
        mTlTopTab.setupWithViewPager(vpContainer);
    }


    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives type 0, position 1 gives type 1, and any other position falls back
            // to type 0. Because getItem runs when a page's fragment is first created, the shared
            // newsType holds the type of the page created last.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    WCApplication.getInstance().newsType = 0;
                    fragment = NewsShareFragment.newInstance(0);
                    break;
                case 1:
                    WCApplication.getInstance().newsType = 1;
                    fragment = NewsShareFragment.newInstance(1);
                    break;
                default:
                    WCApplication.getInstance().newsType = 0;
                    fragment = NewsShareFragment.newInstance(0);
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

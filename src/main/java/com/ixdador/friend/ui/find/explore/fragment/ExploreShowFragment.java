/*
 * Shows two pages in a pager under a tab strip: the venue list and the venue news. The tab titles
 * come from mTitles. The adapter builds each page on first request and stores it in mFragments.
 * This means the title count must match the array size and the branches in getItem.
 */
package com.ixdador.friend.ui.find.explore.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.find.explore.show.news.VenueNewsFragment;
import com.ixdador.friend.ui.find.explore.show.venue.VenueListFragment;

public class ExploreShowFragment extends SuperFragment {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String[] mTitles = {"场馆展示", "场馆资讯"};
    private Fragment[] mFragments = new Fragment[2];

    @Override
    protected int getResourceId() {
        return R.layout.fragment_explore_news;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View view) {
        tab.setupWithViewPager(viewpager);
        // Pages go into this fragment's child manager, so they follow its lifecycle.
        ExploreAdapter adapter = new ExploreAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
    }

    private class ExploreAdapter extends FragmentStatePagerAdapter {
        public ExploreAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 yields the venue list and any other position yields the news page. For
            // example, position 1 creates VenueNewsFragment once and then returns the stored
            // instance.
            if (mFragments[position] == null) {
                if (position == 0){
                    mFragments[position] = new VenueListFragment();
                }else{
                    mFragments[position] = new VenueNewsFragment();
                }
            }
            return mFragments[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, so adding a title without widening mFragments
            // would index past the array in getItem.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}

/*
 * Hosts two asset lists as swipeable tabs. The ViewPager's adapter returns MyAssetFragment at
 * position 0 and SchoolAssetFragment at position 1, with tab titles taken from tabTitles. A
 * fixed-mode TabLayout is linked to the pager afterward. The adapter is set before
 * setupWithViewPager so the tabs are built from its page titles.
 */
package com.ixdador.friend.ui.asset.mine.asset;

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
import com.ixdador.friend.ui.asset.mine.asset.fragment.MyAssetFragment;
import com.ixdador.friend.ui.asset.mine.asset.fragment.SchoolAssetFragment;

/** 资产列表界面 */
public class AssetListActivity extends SuperFragmentActivity {

	@BindView(R.id.tab) TabLayout mTabs;
	@BindView(R.id.viewpager) ViewPager mViewPager;
	/**
	 * Its length sets the page count and its entries the tab titles; a new title needs a matching
	 * case in getItem.
	 */
	String[] tabTitles = {"我的资产","学校资产"};

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_asset_manage_asset_list);
		ButterKnife.bind(this);
		initTitleBar("资产列表");
		initAdapter();
		initTabLayout();
	}

	private void initTabLayout(){
		mTabs.setTabMode(TabLayout.MODE_FIXED);
		mTabs.setupWithViewPager(mViewPager);
	}

	private void initAdapter(){
		mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
	}

	private class ViewPagerAdapter extends FragmentPagerAdapter{
		Fragment currentFragment;
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			switch (position){
				case 0:
					fragment = MyAssetFragment.newInstance();
					break;
				case 1:
					fragment = SchoolAssetFragment.newInstance();
					break;
				default:
					fragment = MyAssetFragment.newInstance();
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
			// position stays within 0 to tabTitles.length - 1 because getCount reports that
			// length.
			return tabTitles[position];
		}
	}

}

/*
 * Two-tab screen listing the user's asset repair requests. Tab 0 and tab 1 each show an
 * AssetMyRepairListFragment created with that index as its status. setPosition is the single path
 * for switching tabs: it deselects the old tab, builds and caches the fragment on first use, swaps
 * it into the content frame and records the new position. ButterKnife binds the tab views and
 * routes their clicks to setPosition.
 */
package com.ixdador.friend.ui.find.asset.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class AssetMyRepairActivity extends SuperFragmentActivity {
    /**
     * -1 means no tab has been shown yet, so the first setPosition(0) has nothing to deselect.
     */
    private int mCurrentPosition = -1;
    /**
     * Indexed like mTabTitleViews. Each slot is filled the first time its tab is chosen and reused
     * after that.
     */
    private Fragment[] mFragments = new Fragment[2];
    private View[] mTabTitleViews = new View[2];
    @BindView(R.id.rl_asset_unsolved)
    RelativeLayout rlAssetUnsolved;
    @BindView(R.id.rl_asset_solved)
    RelativeLayout rlAssetSolved;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asset_my_repair);
        ButterKnife.bind(this);
        initTitleBar("全部报修");
        // The tab array must be filled after binding and before setPosition, which indexes it.
        mTabTitleViews[0] = rlAssetUnsolved;
        mTabTitleViews[1] = rlAssetSolved;
        setPosition(0);
    }

    public void setPosition(int position) {

        // Positions outside the two tabs are ignored; for example, setPosition(2) does nothing.
        if (position < 0 || position >= mTabTitleViews.length) {
            return;
        }
        // Re-selecting the current tab only reasserts its selected state and runs no fragment
        // transaction.
        if (position == mCurrentPosition) {
            mTabTitleViews[position].setSelected(true);
        } else {
            if (mCurrentPosition != -1) {
                mTabTitleViews[mCurrentPosition].setSelected(false);
            }
            Fragment fragment = mFragments[position];
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = AssetMyRepairListFragment.newInstance(0);
                        break;
                    case 1:
                        fragment = AssetMyRepairListFragment.newInstance(1);
                        break;
                }
                mFragments[position] = fragment;
            }
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // replace takes the other tab's fragment out of the frame, and the cached instance
            // comes back when that tab is chosen again. The tag is the position as text, such as
            // "1".
            fragmentTransaction.replace(R.id.fl_content, fragment, Integer.toString(position));
            fragmentTransaction.commit();
            mTabTitleViews[position].setSelected(true);
            mCurrentPosition = position;
        }
    }

    @OnClick(R.id.rl_asset_unsolved)
    public void selectUnSolved() {
        setPosition(0);
    }

    @OnClick(R.id.rl_asset_solved)
    public void selectSolved() {
        setPosition(1);
    }
}

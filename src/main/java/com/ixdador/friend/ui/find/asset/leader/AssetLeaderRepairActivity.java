/*
 * Hosts two tabs, unsolved and solved, which show an AssetLeaderRepairListFragment built with 0 or
 * 1 inside fl_content. setPosition is the only place tabs switch. It marks the tab header
 * selected, creates each fragment on first use, caches it in mFragments and replaces the
 * container's content with it.
 */
package com.ixdador.friend.ui.find.asset.leader;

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

public class AssetLeaderRepairActivity extends SuperFragmentActivity {

    @BindView(R.id.rl_asset_unsolved)
    RelativeLayout rlAssetUnsolved;
    @BindView(R.id.rl_asset_solved)
    RelativeLayout rlAssetSolved;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * -1 means no tab is shown yet, so the first setPosition has no header to deselect.
     */
    private int mCurrentPosition = -1;
    private Fragment[] mFragments = new Fragment[2];
    private View[] mTabTitleViews = new View[2];

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asset_other_leader_repair);
        ButterKnife.bind(this);
        initTitleBar("报修审核");
        // The headers must be stored before setPosition(0), which indexes this array.
        mTabTitleViews[0]=rlAssetUnsolved;
        mTabTitleViews[1]=rlAssetSolved;
        setPosition(0);
    }

    public void setPosition(int position) {
        // Positions outside 0..1 are ignored and change nothing.
        if (position >= 0 && position < mFragments.length) {
            // 位置未变，不需要变更
            if (position == mCurrentPosition) {
                mTabTitleViews[position].setSelected(true);
            } else {
                if (mCurrentPosition != -1) {
                    mTabTitleViews[mCurrentPosition].setSelected(false);
                }
                // Example: moving from 0 to 1 deselects header 0, creates newInstance(1) once,
                // replaces the container with a fragment tagged "1", selects header 1 and stores
                // 1; returning to 0 reuses the cached fragment.
                Fragment fragment = mFragments[position];
                if (fragment == null) {
                    switch (position) {
                        case 0:
                            fragment = AssetLeaderRepairListFragment.newInstance(0);
                            break;
                        case 1:
                            fragment = AssetLeaderRepairListFragment.newInstance(1);
                            break;
                    }
                    mFragments[position] = fragment;
                }
                FragmentTransaction fragmentTransaction = mFragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.fl_content, fragment,
                        Integer.toString(position));
                // commit schedules the transaction, so the fragment appears after it runs rather
                // than immediately.
                fragmentTransaction.commit();
                mTabTitleViews[position].setSelected(true);
                mCurrentPosition = position;
            }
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

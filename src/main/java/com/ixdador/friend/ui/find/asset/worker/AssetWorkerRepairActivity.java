/*
 * Shows two tabs of worker repair lists, each a list fragment made with status 0 or 1 and swapped
 * into one container. Tab header views and fragments sit in two-slot arrays indexed by tab
 * position. setPosition moves the selected state between headers and replaces the content, and the
 * two click handlers only call it. The views must be bound and placed in the header array before
 * the first setPosition, which doOnCreate does in that order.
 */
package com.ixdador.friend.ui.find.asset.worker;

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

public class AssetWorkerRepairActivity extends SuperFragmentActivity {
    @BindView(R.id.rl_asset_unsolved)
    RelativeLayout rlAssetUnsolved;
    @BindView(R.id.rl_asset_solved)
    RelativeLayout rlAssetSolved;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * -1 means no tab has been shown yet, so the first setPosition has no earlier header to
     * deselect.
     */
    private int mCurrentPosition = -1;//当前页面
    /**
     * Fragments are created the first time their tab is shown and cached per slot, so going back
     * to a tab reuses the same fragment object.
     */
    private Fragment[] mFragments = new Fragment[2];
    private View[] mTabTitleViews = new View[2];

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asset_other_worker_repair);
        ButterKnife.bind(this);
        initTitleBar("维修列表");
        // The header array must be filled before setPosition(0), which indexes it.
        mTabTitleViews[0] = rlAssetUnsolved;
        mTabTitleViews[1] = rlAssetSolved;
        setPosition(0);
    }


    public void setPosition(int position) {
        if (position < 0 || position > 2) {

        } else if (position == mCurrentPosition) {
            mTabTitleViews[position].setSelected(true);
        } else {
            if (mCurrentPosition != -1) {
                mTabTitleViews[mCurrentPosition].setSelected(false);//取消上一个选中状态
            }
            Fragment fragment = mFragments[position];
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = AssetWorkerRepairListFragment.newInstance(0);
                        break;
                    case 1:
                        fragment = AssetWorkerRepairListFragment.newInstance(1);
                        break;
                }
                mFragments[position] = fragment;
            }

            // replace swaps out whatever is in fl_content and adds this fragment with the tag "0"
            // or "1".
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragment,
                    Integer.toString(position));
            fragmentTransaction.commit();

            mTabTitleViews[position].setSelected(true);
            // Example: moving from tab 0 to tab 1 deselects header 0, caches newInstance(1) in
            // slot 1, selects header 1 and sets the current position to 1.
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

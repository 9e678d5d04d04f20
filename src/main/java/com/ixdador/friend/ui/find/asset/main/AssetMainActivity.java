/*
 * Hosts three tabs that swap list fragments in fl_content, plus buttons that open repair and risk
 * screens. doOnCreate maps each tab title view to a position in mTabTitleViews and shows tab 0.
 * Every tab click goes through setPosition, which marks the chosen title, creates that tab's
 * fragment on first use and caches it in mFragments. mCurrentPosition holds the shown tab and
 * starts at -1, so the first call has no title to deselect.
 */
package com.ixdador.friend.ui.find.asset.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.find.asset.ReportRiskActivity;
import com.ixdador.friend.ui.find.asset.apply.AssetApplyActivity;
import com.ixdador.friend.ui.find.asset.leader.AssetLeaderRepairActivity;
import com.ixdador.friend.ui.find.asset.my.AssetMyRepairActivity;
import com.ixdador.friend.ui.find.asset.worker.AssetWorkerRepairActivity;

public class AssetMainActivity extends SuperFragmentActivity {

    @BindView(R.id.rl_asset_my)
    RelativeLayout rlAssetMy;
    @BindView(R.id.rl_asset_school)
    RelativeLayout rlAssetSchool;
    @BindView(R.id.safety_risk_investigation_table)
    RelativeLayout safetyRiskInvestigationTable;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rl_asset_apply_repair)
    RelativeLayout rlAssetApplyRepair;
    @BindView(R.id.rl_asset_my_repair)
    RelativeLayout rlAssetMyRepair;
    @BindView(R.id.rl_asset_other_repair)
    public RelativeLayout rlAssetOtherRepair;
    @BindView(R.id.report_risk_tab)
    public RelativeLayout report_risk_tab;
    @BindView(R.id.tv_asset_other_repair)
    public TextView tvAssetOtherRepair;

    private int mCurrentPosition = -1;
    /**
     * Fragments by tab position, created when a tab is first chosen and reused on later visits.
     */
    private Fragment[] mFragments = new Fragment[3];
    /**
     * Title views in the same order as mFragments, filled in doOnCreate after binding.
     */
    private View[] mTabTitleViews = new View[3];

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asset_main);
        ButterKnife.bind(this);
        initTitleBar("资产管理与报修 ");
        // These indices must match the switch cases in setPosition.
        mTabTitleViews[0] = rlAssetMy;
        mTabTitleViews[1] = rlAssetSchool;
        mTabTitleViews[2] = safetyRiskInvestigationTable;
        setPosition(0);
    }

    public void setPosition(int position) {
        // Positions outside 0..2 are ignored.
        if (position < 0 || position > 2) return;
        // Choosing the tab already shown only re-marks its title and starts no transaction.
        if (position == mCurrentPosition) {
            mTabTitleViews[position].setSelected(true);
            return;
        }
        if (mCurrentPosition != -1) {
            mTabTitleViews[mCurrentPosition].setSelected(false);
        }

        Fragment fragment = mFragments[position];
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = AssetMyListFragment.newInstance();
                    break;
                case 1:
                    fragment = AssetSchoolListFragment.newInstance();
                    break;
                case 2:
                    fragment = RishListFragment.newInstance();
                    break;
            }
            mFragments[position] = fragment;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // replace removes whatever fragment fl_content holds and adds this one, tagged with its
        // position as a string. The same cached instance is added again on later visits.
        fragmentTransaction.replace(R.id.fl_content, fragment, Integer.toString(position));
        fragmentTransaction.commit();
        mTabTitleViews[position].setSelected(true);
        mCurrentPosition = position;
    }

    @OnClick(R.id.rl_asset_my)
    public void selectMy() {
        setPosition(0);
    }

    @OnClick(R.id.rl_asset_school)
    public void selectSchool() {
        setPosition(1);
    }

    @OnClick(R.id.safety_risk_investigation_table)
    public void selectRisk() {
        setPosition(2);
    }

    @OnClick(R.id.rl_asset_apply_repair)
    public void applyRepair() {
        startActivity(AssetApplyActivity.newIntent(mContext, null));
    }

    @OnClick(R.id.rl_asset_my_repair)
    public void toMyRepair(View view) {
        startActivity(AssetMyRepairActivity.class);
    }

    @OnClick(R.id.report_risk_tab)
    public void toReportRiskTab(View view) {
        startActivity(ReportRiskActivity.class);
    }

    @OnClick(R.id.rl_asset_other_repair)
    public void toOtherRepair(View view) {
        // The label text picks the target: if it equals the fixed string, the worker list opens;
        // any other text opens the leader list.
        if (TextUtils.equals(tvAssetOtherRepair.getText(), "维修列表")) {
            startActivity(AssetWorkerRepairActivity.class);
        } else {
            startActivity(AssetLeaderRepairActivity.class);
        }
    }
}

/*
 * Shows the asset section's personal menu and turns a tap on any of its eleven entries into
 * opening a separate screen. doOnCreateView inflates the layout, looks up the eleven LinearLayout
 * entries and registers the fragment itself as their shared click listener. onClick then maps the
 * tapped view's id to the activity to start. The layout must contain every one of these ids.
 */
package com.ixdador.friend.ui.asset.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.MineAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.assetManage.AssetStatus;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.asset.mine.ApplyHistoryListActivity;
import com.ixdador.friend.ui.asset.mine.AssetAllotInListActivity;
import com.ixdador.friend.ui.asset.mine.AssetAllotListActivity;
import com.ixdador.friend.ui.asset.mine.AssetAllotOutListActivity;
import com.ixdador.friend.ui.asset.mine.RepairAssessmentActivity;
import com.ixdador.friend.ui.asset.mine.SafeLeftAssetActivity;
import com.ixdador.friend.ui.asset.mine.apply.ApplyListActivity;
import com.ixdador.friend.ui.asset.mine.asset.AssetListActivity;
import com.ixdador.friend.ui.asset.mine.asset.PersonalAssetActivity;
import com.ixdador.friend.ui.asset.mine.audit.AuditListActivity;
import com.ixdador.friend.ui.asset.mine.repair.RepairListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so that one method handles all eleven entries, told apart by
 * view id.
 */
public class MineFragment extends SuperFragment implements View.OnClickListener{
    /**
     * Entry rows; each is kept only to attach the click listener.
     */
    private LinearLayout ll_mine_apply, ll_asset_list, ll_audit, ll_my_repair ,ll_repair_assessment;
    private LinearLayout ll_mine_supplies, ll_all_supplies, ll_all_apply, ll_allot_in, ll_allot_out,
            ll_safe_left; // 防盗

    RecyclerView rv_main;
    private List<AssetStatus> list = new ArrayList<>();
    private MineAdapter mAdapter;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_asset_manage_mine, null);

        // findViewById returns null for an id missing from the layout, and the setOnClickListener
        // calls below would then throw NullPointerException.
        ll_mine_apply = (LinearLayout) view.findViewById(R.id.ll_mine_apply);
        ll_asset_list = (LinearLayout) view.findViewById(R.id.ll_asset_list);
        ll_audit = (LinearLayout) view.findViewById(R.id.ll_audit);
        ll_my_repair = (LinearLayout) view.findViewById(R.id.ll_my_repair);
        ll_repair_assessment = (LinearLayout) view.findViewById(R.id.ll_repair_assessment);

        ll_mine_supplies = (LinearLayout) view.findViewById(R.id.ll_mine_supplies);
        ll_all_supplies = (LinearLayout) view.findViewById(R.id.ll_all_supplies);
        ll_all_apply = (LinearLayout) view.findViewById(R.id.ll_all_apply);
        ll_allot_in = (LinearLayout) view.findViewById(R.id.ll_allot_in);
        ll_allot_out = (LinearLayout) view.findViewById(R.id.ll_allot_out);
        ll_safe_left = (LinearLayout) view.findViewById(R.id.ll_safe_left);

        // All entries share this fragment as listener; an entry not registered here never reaches
        // onClick, even if onClick has a case for it.
        ll_mine_apply.setOnClickListener(this);
        ll_asset_list.setOnClickListener(this);
        ll_audit.setOnClickListener(this);
        ll_my_repair.setOnClickListener(this);
        ll_repair_assessment.setOnClickListener(this);

        ll_mine_supplies.setOnClickListener(this);
        ll_all_supplies.setOnClickListener(this);
        ll_all_apply.setOnClickListener(this);
        ll_allot_in.setOnClickListener(this);
        ll_allot_out.setOnClickListener(this);
        ll_safe_left.setOnClickListener(this);
        return view;
    }

    /**
     * Creates the fragment with no arguments; what it needs comes from the layout and, for
     * personal assets, from the application's user details.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onClick(View v) {
        // Each id opens exactly one activity by class, with no extras except the user's own
        // details for the personal assets. An id without a case does nothing.
        switch (v.getId()){
            case R.id.ll_mine_apply:
                startActivity(ApplyListActivity.class);
                break;
            case R.id.ll_asset_list:
                startActivity(AssetListActivity.class);
                break;
            case R.id.ll_audit:
                startActivity(AuditListActivity.class);
                break;
            case R.id.ll_my_repair:
                startActivity(RepairListActivity.class);
                break;
            case R.id.ll_repair_assessment:
                startActivity(RepairAssessmentActivity.class);
                break;
            case R.id.ll_mine_supplies:
                // The user's details are read from WCApplication at tap time and attached under
                // the key "UserDetail". This is the only case that builds its own Intent instead
                // of passing just the class.
                Intent intent = new Intent(mContext, PersonalAssetActivity.class);
                intent.putExtra("UserDetail", WCApplication.getUserDetailInstance());
                startActivity(intent);
                break;
            case R.id.ll_all_supplies:
                startActivity(AssetAllotListActivity.class);
                break;
            case R.id.ll_all_apply:
                startActivity(ApplyHistoryListActivity.class);
                break;
            case R.id.ll_allot_in:
                startActivity(AssetAllotInListActivity.class);
                break;
            case R.id.ll_allot_out:
                startActivity(AssetAllotOutListActivity.class);
                break;
            case R.id.ll_safe_left:
                startActivity(SafeLeftAssetActivity.class);
                break;
            // Every entry registered in doOnCreateView has its own case above, so none of them
            // reaches this branch.
            default:
                break;
        }

    }
}

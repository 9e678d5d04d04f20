/*
 * Shows a read-only list of asset allotment records taken from the Apply passed in the launching
 * Intent under the key "apply". doOnCreate sets the layout, binds views through ButterKnife, reads
 * the Apply, sets the title and then builds the list. The Apply must be read before initAdapter
 * runs, because the adapter's data and the remark text both come from it. When the Apply carries
 * no allotment list, an empty local list backs the adapter so that the empty view is shown.
 */
package com.ixdador.friend.ui.asset.mine.audit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.PersonalAssetAdapter;
import com.ixdador.friend.pojo.assetManage.AssetAllot;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AssetShowActivity extends SuperFragmentActivity {
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView v_common_title_text_tvOK;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    /**
     * Backed by the Apply's allotment list when there is one, otherwise by the empty list below.
     */
    private PersonalAssetAdapter mAdapter;
    private List<AssetAllot> list = new ArrayList<>();
    private Apply mApply;//审核对象

    @Override
    protected void doOnCreate(Bundle paramBundle) {
        setContentView(R.layout.a_asset_allot_show);
        ButterKnife.bind(this);
        // The launching Intent must carry an Apply under "apply", because initAdapter reads its
        // fields without checking for null.
        mApply=getIntent().getParcelableExtra("apply");
        initTitleBar("查看资产");
        initAdapter();
    }

    private void initAdapter() {
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        // Both applyUse and its allotList must be present to use the real data; if either is null,
        // the else branch falls back to the empty list.
        if (mApply.applyUse!=null&&mApply.applyUse.allotList!=null) {
            mAdapter = new PersonalAssetAdapter(mApply.applyUse.allotList);
            if (!mApply.applyUse.allotList.isEmpty()) {
                // Only the first allotment's remarks are shown. A null remark prints just the
                // "备注:" prefix, and with an empty list the remark view keeps its layout text.
                String remark=mApply.applyUse.allotList.get(0).remarks;
                tv_remark.setText("备注:"+(remark==null?"":remark));
            }
        }else{
            mAdapter = new PersonalAssetAdapter(list);
        }
        rv_main.setAdapter(mAdapter);
        // The RecyclerView's parent is passed only to get layout params; attachToRoot is false
        // because the adapter places the empty view itself.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        mAdapter.setEmptyView(emptyView);
    }
}

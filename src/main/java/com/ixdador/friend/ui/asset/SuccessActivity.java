/*
 * Shows the application-success screen with a list of audit process entries in a vertical
 * RecyclerView. doOnCreate binds the views, sets the title and then builds the adapter over the
 * list field, which starts empty.
 */
package com.ixdador.friend.ui.asset;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.AuditProcessAdapter;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：申请成功
 */
public class SuccessActivity extends SuperFragmentActivity {
    @BindView(R.id.rv_main)
    RecyclerView rv_main;

    private AuditProcessAdapter mAdapter;
    private List<ApplyAudit> list = new ArrayList<>();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_success);
        ButterKnife.bind(this);
        initTitleBar("申请成功");
        // Must run after ButterKnife.bind, since it uses rv_main.
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new AuditProcessAdapter(list);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
    }
}

/*
 * Read-only view of an apply record's audit evaluations: it reads the Apply from the "apply"
 * intent extra and lists its auditList vertically through EvaluteShowAdapter. No network call is
 * made; everything shown comes from the passed record.
 */
package com.ixdador.friend.ui.asset.mine.apply;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.EvaluteShowAdapter;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.List;

public class EvaluateShowActivity extends SuperFragmentActivity {
	@BindView(R.id.rv_main) RecyclerView rv_main;

	private EvaluteShowAdapter mAdapter;
	private Apply mApply;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_asset_evaluate_show);
		ButterKnife.bind(this);
		initTitleBar("评价");
		mApply = getIntent().getParcelableExtra("apply");
		// The Apply extra must be present, since its auditList is read without a null check.
		initAdapter(mApply.auditList);
	}

	private void initAdapter(List<ApplyAudit> list){
		rv_main.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new EvaluteShowAdapter(list);
		rv_main.setAdapter(mAdapter);
	}

}

/*
 * Shows one apply record passed in the intent under "apply" and lets the user rate each of its
 * audit steps before submitting the ratings. doOnCreate binds the views and reads the Apply.
 * initAdapter then gives every ApplyAudit a fresh Evaluate and hands the list to the adapter, and
 * init fills the header fields. On the OK button, onCommit gathers those same Evaluate objects in
 * audit order, serializes them to JSON, and addEvaluate posts them with the current user's school
 * id. The screen closes only on response code zero.
 */
package com.ixdador.friend.ui.asset.mine.apply;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.EvaluteAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.pojo.assetManage.Evaluate;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAddActivity extends SuperFragmentActivity {
	@BindView(R.id.rv_main) RecyclerView rv_main;
	@BindView(R.id.tv_apply_man) TextView tv_apply_man;
	@BindView(R.id.tv_name) TextView tv_name;
	@BindView(R.id.tv_time) TextView tv_time;
	@BindView(R.id.tv_apply_type) TextView tv_apply_type;

	private Apply mApply;
	private EvaluteAdapter mAdapter;
	private String id;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_asset_evaluate_add);
		ButterKnife.bind(this);
		initTitleBar("评价");
		// mApply must be present: both initAdapter and init dereference it and its auditList
		// without a null check.
		mApply = getIntent().getParcelableExtra("apply");
		initAdapter();
		init();
	}

	private void init(){
		tv_apply_man.setText(mApply.applyUserName);
		// A type value matching no case leaves tv_apply_type with whatever text the layout gave
		// it.
		switch (mApply.type){
			case Apply.APPLY_TYPE_BUY:
				tv_apply_type.setText("资产购买");
				break;
			case Apply.APPLY_TYPE_USE:
				tv_apply_type.setText("耗材领用");
				break;
			case Apply.APPLY_TYPE_USE_ASSET:
				tv_apply_type.setText("资产领用");
				break;
			case Apply.APPLY_TYPE_RETURN:
				tv_apply_type.setText("资产归还");
				break;
			case Apply.APPLY_TYPE_REPAIR:
				tv_apply_type.setText("资产维修");
				break;
			case Apply.APPLY_TYPE_SCRAP:
				tv_apply_type.setText("资产报废");
				break;
		}
		tv_name.setText(mApply.assetName);
		tv_time.setText(mApply.createDate);
	}

	private void initAdapter(){
		rv_main.setLayoutManager(new LinearLayoutManager(mContext));
		// Each audit gets its own Evaluate object (star 0, empty remarks), replacing any it
		// arrived with. The adapter receives the same list, so the evaluations it edits are the
		// ones onCommit later reads back.
		for (ApplyAudit item : mApply.auditList){
			item.evaluate = new Evaluate();
			item.evaluate.star = 0;
			item.evaluate.remarks = "";
		}
		mAdapter = new EvaluteAdapter(mApply.auditList);
		rv_main.setAdapter(mAdapter);
	}

	/** 提交评价 */
	@OnClick(R.id.bt_ok)
	void onCommit(){
		// One entry per audit in auditList order, so an Apply with three audits posts a JSON array
		// of three evaluations; an empty auditList posts an empty array.
		List<Evaluate> evaluateList = new ArrayList<>();
		for (ApplyAudit item : mApply.auditList){
			evaluateList.add(item.evaluate);
		}
		addEvaluate(GsonHelper.toJson(evaluateList));
	}

	private void addEvaluate(String json){
		RetrofitFactory.getRichOaApi().addEvaluate(WCApplication.getUserDetailInstance().school.schoolId,json)
			.enqueue(new RetrofitCallBack<RichHttpResponse>(mContext,"正在提交...",false) {
			@Override
			protected void onSuccess(RichHttpResponse response) {
				super.onSuccess(response);
				// The server's result message is toasted whatever the code, so failures are
				// reported too.
				showShortToast(response.ResponseResult);
				// A non-zero code keeps the screen open with the entered ratings, so the user can
				// submit again.
				if (response.ResponseCode != 0) {
					return;
				}
				finish();
			}
		});
	}


}

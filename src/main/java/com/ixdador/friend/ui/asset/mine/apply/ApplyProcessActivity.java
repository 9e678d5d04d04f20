package com.ixdador.friend.ui.asset.mine.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.AuditProcessAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.pojo.assetManage.AssetProcess;
import com.ixdador.friend.pojo.assetManage.AssetProcessNode;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApplyProcessActivity extends SuperFragmentActivity {
	@BindView(R.id.tv_apply_type_name)
	TextView tvApplyTypeName;
	@BindView(R.id.tv_status)
	TextView tvStatus;
	@BindView(R.id.tv_type)
	TextView tvType;
	@BindView(R.id.tv_info)
	TextView tvInfo;
	@BindView(R.id.tv_apply_user_name)
	TextView tvApplyUserName;
	@BindView(R.id.tv_apply_date)
	TextView tvApplyDate;
	@BindView(R.id.tv_remark)
	TextView tvRemark;
	@BindView(R.id.rv_main)
	RecyclerView rv_main;

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.v_common_title_text_tvOK)
	TextView v_common_title_text_tvOK;

	private AuditProcessAdapter mAuditProcessAdapter;
	private List<ApplyAudit> list = new ArrayList<>();
	private Apply mApply;
	private String applyId;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_apply_progress);
		ButterKnife.bind(this);
		initTitleBar("申请详情");
		applyId = getIntent().getStringExtra("applyId");
		mAuditProcessAdapter = new AuditProcessAdapter(list);
		rv_main.setLayoutManager(new LinearLayoutManager(mContext));
		rv_main.setAdapter(mAuditProcessAdapter);
		mAuditProcessAdapter.setListener(new AuditProcessAdapter.onClickListener() {
			@Override
			public void onItemClick(ApplyAudit mApplyAudit) {
				if(mApplyAudit.status == 1 && mApplyAudit.operator.equals(WCApplication.getUserDetailInstance().userId+"")){
					Intent intent = new Intent(mContext,ApplyProcessHandleActivity.class);
					intent.putExtra("ApplyAudit",mApplyAudit);
					intent.putExtra("Apply",mApply);
					startActivity(intent);
				}
			}
		});
		v_common_title_text_tvOK.setVisibility(View.VISIBLE);
		v_common_title_text_tvOK.setText("详情");
	}

	@OnClick(R.id.v_common_title_text_tvOK)
	void toDetail() {
		Intent intent = new Intent(mContext, ApplyDetailActivity.class);
		intent.putExtra("Apply", mApply);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getApply(applyId);
	}

	public void getApply(String applyId) {
		long schoolId = WCApplication.getUserDetailInstance().school.schoolId;
		RetrofitFactory.getRichOaApi().getApply(schoolId, applyId)
				.enqueue(new RetrofitCallBack<RichHttpResponse<Apply>>(mContext, "正在加载...", false) {
					@Override
					protected void onSuccess(RichHttpResponse<Apply> listRichHttpResponse) {
						if (listRichHttpResponse.ResponseObject != null) {
							mApply = listRichHttpResponse.ResponseObject;
							init();
						}
					}
				});

	}

	private void init() {
		tvApplyTypeName.setText(mApply.getApplyTypeName());
		tvStatus.setText(mApply.getStatusName());
		switch (mApply.status) {
			case 0:
				tvStatus.setTextColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
				break;
			case 1:
				tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
				break;
			case 2:
				tvStatus.setTextColor(mContext.getResources().getColor(R.color.red));
				break;
		}
		switch (mApply.type) {
			case Apply.APPLY_TYPE_BUY:
				initTitleBar("资产购买");
				break;
			case Apply.APPLY_TYPE_USE:
				initTitleBar("耗材领用");
				break;
			case Apply.APPLY_TYPE_USE_ASSET:
				initTitleBar("资产领用");
				break;
			case Apply.APPLY_TYPE_RETURN:
				initTitleBar("资产归还");
				break;
			case Apply.APPLY_TYPE_REPAIR:
				initTitleBar("资产维修");
				break;
			case Apply.APPLY_TYPE_SCRAP:
				initTitleBar("资产报废");
				break;
		}
		tvType.setText(mApply.firstTypeName + " - " + mApply.secondTypeName);
		tvInfo.setText(mApply.assetInfoName + (mApply.assetName != null ? "(" + mApply.assetName + ":" + mApply.number + mApply.unit + ")" : "("+mApply.number+mApply.unit+")"));
		tvApplyUserName.setText(mApply.applyUserName);
		tvApplyDate.setText(mApply.createDate);
		tvRemark.setText(mApply.remarks);
        /*拼接完整审核流程
        * 申请、是否已完结、下一个节点级别登显示未开始的节点
        * */
		ApplyAudit applyAudit = new ApplyAudit();
		applyAudit.status = 2;
		applyAudit.createDate = mApply.updateDate;
		list.clear();
		list.add(applyAudit);

		int currentNodeLevel = 0;
		if (mApply.auditList != null && !mApply.auditList.isEmpty()) {
			Collections.sort(mApply.auditList, new Comparator<ApplyAudit>() {
				@Override
				public int compare(ApplyAudit applyAudit, ApplyAudit t1) {
					return applyAudit.processNodeLevel - t1.processNodeLevel;
				}
			});
			currentNodeLevel = mApply.auditList.get(mApply.auditList.size() - 1).processNodeLevel;
			list.addAll(mApply.auditList);
		}

		AssetProcess assetProcess = WCApplication.getInstance().getAssetProcess(mApply.assetInfoId, mApply.type,
				mApply.processId);
		if (assetProcess != null) {
			Collections.sort(assetProcess.processNodeList, new Comparator<AssetProcessNode>() {
				@Override
				public int compare(AssetProcessNode applyAuditNode, AssetProcessNode applyAuditNode2) {
					return applyAuditNode.nodeLevel - applyAuditNode2.nodeLevel;
				}
			});
			for (AssetProcessNode applyAuditNode : assetProcess.processNodeList) {
				if (applyAuditNode.nodeLevel > currentNodeLevel) {
					ApplyAudit nextApplyAudit = new ApplyAudit();
					nextApplyAudit.status = -1;
					nextApplyAudit.processNodeId = applyAuditNode.id;
					nextApplyAudit.processNodeName = applyAuditNode.nodeName;
					nextApplyAudit.processNodeLevel = applyAuditNode.nodeLevel;
					list.add(nextApplyAudit);
				}
			}
		}
		mAuditProcessAdapter.setApply(mApply);
		mAuditProcessAdapter.notifyDataSetChanged();
	}
}

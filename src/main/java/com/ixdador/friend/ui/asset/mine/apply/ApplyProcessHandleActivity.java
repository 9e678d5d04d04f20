package com.ixdador.friend.ui.asset.mine.apply;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.ConfirmDialog;
import com.ixdador.friend.widget.dialog.LinkDialog;

import dev.widget.switchbutton.DevSwitchButton;

public class ApplyProcessHandleActivity extends SuperFragmentActivity {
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

	@BindView(R.id.tv_audit_name)
	TextView tv_audit_name;
	@BindView(R.id.tv_audit_status)
	TextView tv_audit_status;

	@BindView(R.id.ll_audit_budget)
	LinearLayout llAuditBudget;
	@BindView(R.id.et_audit_budget)
	EditText etAuditBudget;
	@BindView(R.id.et_audit_remark)
	EditText etAuditRemark;

	@BindView(R.id.bt_ok)
	Button bt_ok;
	@BindView(R.id.bt_audit)
	Button bt_audit;
	@BindView(R.id.bt_refuse)
	Button bt_refuse;

	@BindView(R.id.switch_btn)
	DevSwitchButton switchButton;

	@BindView(R.id.ll_switch)
	LinearLayout ll_switch;

	private Apply mApply;
	private ApplyAudit mApplyAudit;
	private int autoAllot = 1;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_apply_progress_handle);
		ButterKnife.bind(this);
		initTitleBar("审核");
		mApply = getIntent().getParcelableExtra("Apply");
		mApplyAudit = getIntent().getParcelableExtra("ApplyAudit");
		init();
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
		tvType.setText(mApply.firstTypeName + " - " + mApply.secondTypeName);
		tvInfo.setText(mApply.assetInfoName + (mApply.assetName != null ? "(" + mApply.assetName + ")" : ""));
		tvApplyUserName.setText(mApply.applyUserName);
		tvRemark.setText(mApply.remarks);
		etAuditBudget.setText(mApplyAudit.budget);
		tvApplyDate.setText(mApply.createDate);

		tv_audit_name.setText(mApplyAudit.processNodeName + "：" + (mApplyAudit.operator == null ? "" : (mApplyAudit.operatorName + "(" + mApplyAudit.operatorPhone + ")")));
		tv_audit_status.setText(mApplyAudit.getStatusName());
		switch (mApplyAudit.status) {
			case 0:
				tv_audit_status.setTextColor(mContext.getResources().getColor(R.color.gray_line));
				break;
			case 1:
				tv_audit_status.setTextColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
				break;
			case 2:
				tv_audit_status.setTextColor(mContext.getResources().getColor(R.color.blue_disable));
				break;
			case 3:
				tv_audit_status.setTextColor(mContext.getResources().getColor(R.color.green));
				break;
			case 4:
				tv_audit_status.setTextColor(mContext.getResources().getColor(R.color.red));
				break;
		}

		if (mApply.type == Apply.APPLY_TYPE_REPAIR || mApply.type == Apply.APPLY_TYPE_BUY) {
			llAuditBudget.setVisibility(View.VISIBLE);
		} else {
			llAuditBudget.setVisibility(View.GONE);
		}

		if (mApplyAudit.turnStaffs != null) {
			bt_audit.setVisibility(View.VISIBLE);
		}
		if ((mApply.type == Apply.APPLY_TYPE_USE_ASSET || mApply.type == Apply.APPLY_TYPE_USE) && mApplyAudit.end == 1) {
			ll_switch.setVisibility(View.VISIBLE);
		}

		switchButton.setChecked(true);
		switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				autoAllot = b ? 1 : 0;
			}
		});
	}

	@OnClick(R.id.bt_audit)
	void onAudit() {
		handleAudit(2);
	}

	@OnClick(R.id.bt_ok)
	void onAgree() {
		handleAudit(3);
	}

	@OnClick(R.id.bt_refuse)
	void onRefuse() {
		handleAudit(4);
	}

	private void handleAudit(int status) {


		LinkDialog mDialog = new LinkDialog(mContext);
		mDialog.setMessage("确定要提交审核?");
		mDialog.setBtMainDialogOkText("确定");
		mDialog.setBtMainDialogNextText("取消");

		mDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
			@Override
			public void onOkItemClick() {
				String auditRemark = etAuditRemark.getText().toString();
				String budget = null;
				if (mApply.type == Apply.APPLY_TYPE_BUY || mApply.type == Apply.APPLY_TYPE_REPAIR) {
					budget = etAuditBudget.getText().toString();
				}
				RetrofitFactory.getRichOaApi()
						.handleAudit(WCApplication.getUserDetailInstance().school.schoolId, mApplyAudit.id,
								auditRemark, status, autoAllot, budget).enqueue(new RetrofitCallBack<RichHttpResponse>
						(mContext, "正在提交...", false) {
					@Override
					protected void onSuccess(RichHttpResponse listRichHttpResponse) {
						if (!TextUtils.isEmpty(listRichHttpResponse.ResponseResult)) {
							ConfirmDialog mainDialog = new ConfirmDialog(mContext);
							mainDialog.setMessage(listRichHttpResponse.ResponseResult);
							mainDialog.setCancelable(false);
							mainDialog.setButtonInfo("确定");
							mainDialog.setOnOkClickListener(new ConfirmDialog.OnOkClickListener() {
								@Override
								public void onOkItemClick() {
									finish();
								}
							});
							mainDialog.show();
						} else {
							showShortToast("提交成功");
							finish();
						}
					}
				});
			}
		});
		mDialog.show();
	}
}

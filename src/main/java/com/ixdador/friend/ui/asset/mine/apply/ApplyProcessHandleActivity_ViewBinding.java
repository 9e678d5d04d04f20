package com.ixdador.friend.ui.asset.mine.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.switchbutton.DevSwitchButton;

public class ApplyProcessHandleActivity_ViewBinding implements Unbinder {
	private ApplyProcessHandleActivity target;

	private View btOkView;
	private View btAuditView;
	private View btRefuseView;

	@UiThread
	public ApplyProcessHandleActivity_ViewBinding(ApplyProcessHandleActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ApplyProcessHandleActivity_ViewBinding(final ApplyProcessHandleActivity target, View source) {
		this.target = target;

		target.tvApplyTypeName = Utils.findRequiredViewAsType(source, R.id.tv_apply_type_name, "field 'tvApplyTypeName'", TextView.class);
		target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
		target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
		target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
		target.tvApplyUserName = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_name, "field 'tvApplyUserName'", TextView.class);
		target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
		target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);

		target.tv_audit_name = Utils.findRequiredViewAsType(source, R.id.tv_audit_name, "field 'tv_audit_name'", TextView.class);
		target.tv_audit_status = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'tv_audit_status'", TextView.class);

		target.llAuditBudget = Utils.findRequiredViewAsType(source, R.id.ll_audit_budget, "field 'llAuditBudget'", LinearLayout.class);
		target.etAuditBudget = Utils.findRequiredViewAsType(source, R.id.et_audit_budget, "field 'etAuditBudget'", EditText.class);
		target.etAuditRemark = Utils.findRequiredViewAsType(source, R.id.et_audit_remark, "field 'etAuditRemark'", EditText.class);

		View view;
		view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onAgree'");
		target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", Button.class);
		btOkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgree();
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_audit, "field 'bt_audit' and method 'onAudit'");
		target.bt_audit = Utils.castView(view, R.id.bt_audit, "field 'bt_audit'", Button.class);
		btAuditView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAudit();
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_refuse, "field 'bt_refuse' and method 'onRefuse'");
		target.bt_refuse = Utils.castView(view, R.id.bt_refuse, "field 'bt_refuse'", Button.class);
		btRefuseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRefuse();
			}
		});

		target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchButton'", DevSwitchButton.class);
		target.ll_switch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'll_switch'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ApplyProcessHandleActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvApplyTypeName = null;
		target.tvStatus = null;
		target.tvType = null;
		target.tvInfo = null;
		target.tvApplyUserName = null;
		target.tvApplyDate = null;
		target.tvRemark = null;

		target.tv_audit_name = null;
		target.tv_audit_status = null;

		target.llAuditBudget = null;
		target.etAuditBudget = null;
		target.etAuditRemark = null;

		target.bt_ok = null;
		target.bt_audit = null;
		target.bt_refuse = null;

		target.switchButton = null;
		target.ll_switch = null;

		btOkView.setOnClickListener(null);
		btOkView = null;
		btAuditView.setOnClickListener(null);
		btAuditView = null;
		btRefuseView.setOnClickListener(null);
		btRefuseView = null;
	}
}

/*
 * Confirmation screen after a hazard report, holding the new record's id from the "risk_detail_id"
 * extra, or 0 if it is absent. One button closes the screen; the other opens RiskDetailActivity
 * with the same id, then closes this screen.
 */
package com.ixdador.friend.ui.find.asset;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * 上报隐患成功页面
 */
public class ReportRiskSuccessActivity extends SuperFragmentActivity {
	@BindView(R.id.back_bt)
	Button back_bt;
	@BindView(R.id.watch_detail)
	Button watch_detail;

	/**
	 * Id of the report just created, passed on to the detail screen.
	 */
	int mRiskId;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.report_risk_success);
		ButterKnife.bind(this);
		initTitleBar("提示");

		mRiskId = getIntent().getIntExtra("risk_detail_id", 0);
	}

	@OnClick(R.id.back_bt)
	public void BackTofinish() {
		finish();
	}

	@OnClick(R.id.watch_detail)
	public void toRiskDetail() {
		Intent intent = new Intent(mContext, RiskDetailActivity.class);
		intent.putExtra("risk_detail_id", mRiskId);
		startActivity(intent);
		finish();
	}
}

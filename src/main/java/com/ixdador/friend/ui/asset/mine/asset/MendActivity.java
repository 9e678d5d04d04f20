/*
 * Error-report form for one asset: it shows the type names, name and model of the Asset passed
 * under "Asset" and submits a remark to the chosen auditors. Auditors arrive through
 * onActivityResult with request code 1024; they are kept in mSelectedUserList and their names are
 * shown in tv_audit. onCommit requires a non-empty selection and a non-empty remark before
 * addApplyError posts the school id, asset id, remark and the joined user ids. The screen closes
 * when the reply code is zero.
 */
package com.ixdador.friend.ui.asset.mine.asset;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.assetManage.Asset;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.app.DevDialog;

import java.util.ArrayList;
import java.util.List;

public class MendActivity extends SuperFragmentActivity {
	@BindView(R.id.tv_big_clazz) TextView tv_big_clazz;
	@BindView(R.id.tv_clazz) TextView tv_clazz;
	@BindView(R.id.tv_name) TextView tv_name;
	@BindView(R.id.et_specifications) TextView et_specifications;
	@BindView(R.id.et_remark) EditText et_remark;
	@BindView(R.id.tv_audit) TextView tv_audit;

	/**
	 * Must be present: init reads it without a null check, and its id is what addApplyError
	 * submits.
	 */
	private Asset mAsset;
	private DevDialog mChooseAuditDialog;
	/**
	 * Stays null until a 1024 result delivers users; onCommit refuses to submit while it is null
	 * or empty.
	 */
	private List<UserDetail> mSelectedUserList;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_asset_manange_mend);
		ButterKnife.bind(this);
		initTitleBar("纠错");
		mAsset = getIntent().getParcelableExtra("Asset");
		init();
	}

	private void init(){
		tv_big_clazz.setText(mAsset.firstTypeName);
		tv_clazz.setText(mAsset.secondTypeName);
		tv_name.setText(mAsset.name);
		// The asset's model is shown in the specifications field.
		et_specifications.setText(mAsset.model);
	}

	/** 选择审核人 */
	@OnClick(R.id.tv_audit)
	void onAudit(){
	}

	/** 提交纠错 */
	@OnClick(R.id.bt_ok)
	void onCommit(){
		// The auditor check comes first, so a missing remark is only reported once someone is
		// selected.
		if (mSelectedUserList != null && mSelectedUserList.size() != 0){
			String remark = et_remark.getText().toString();
			// An empty remark is rejected, but a remark of only spaces has length above zero and
			// passes.
			if (remark !=null && remark.length() > 0){
				StringBuffer buffer = new StringBuffer();
				for (UserDetail item : mSelectedUserList){
					// Every id is followed by a comma, so users 3 and 7 produce "3,7,", which is
					// sent as is.
					buffer.append(item.userId+",");
				}
				addApplyError(mAsset.id, remark, buffer.toString());
			}else {
				showShortToast("请填写备注");
			}
		}else {
			showShortToast("请选择审核人");
		}

	}

	/**
	 * Fetches an error record by id and toasts the server message when the response code is
	 * non-zero.
	 */
	private void getApplyErrorDetail(String errorId){
		RetrofitFactory.getRichOaApi().getApplyErrorDetail(WCApplication.getUserDetailInstance().school.schoolId,errorId)
			.enqueue(new RetrofitCallBack<RichHttpResponse<String>>(mContext,"正在加载...",false) {
			@Override
			protected void onSuccess(RichHttpResponse<String> response) {
				if (response.ResponseObject != null){

				}
				if (response.ResponseCode != 0){
					showShortToast(response.ResponseResult);
				}
			}
		});
	}

	/**
	 * Requests the school's asset managers and toasts the server message when the response code is
	 * non-zero.
	 */
	private void getassetmanager(){
		RetrofitFactory.getRichOaApi().getassetmanager(WCApplication.getUserDetailInstance().school.schoolId)
			.enqueue(new RetrofitCallBack<RichHttpResponse<List<UserDetail>>>(mContext,"正在加载...",false) {
			@Override
			protected void onSuccess(RichHttpResponse<List<UserDetail>> response) {
				if (response.ResponseObject != null){

				}
				if (response.ResponseCode != 0){
					showShortToast(response.ResponseResult);
				}
			}
		});
	}

	private void addApplyError(String assetId,String errorText,String auditUser){
		RetrofitFactory.getRichOaApi().addApplyError(WCApplication.getUserDetailInstance().school.schoolId,assetId,errorText,auditUser)
			.enqueue(new RetrofitCallBack<RichHttpResponse>(mContext,"正在加载...",false) {
			@Override
			protected void onSuccess(RichHttpResponse response) {
				// A returned object shows the server message; a non-zero code shows it as well and
				// leaves the form open for another try.
				if (response.ResponseObject != null){
					showShortToast(response.ResponseResult);
				}
				if (response.ResponseCode != 0){
					showShortToast(response.ResponseResult);
					return;
				}
				// The screen closes only when the ResponseCode is zero.
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1024 with result data is handled; any other result leaves the current
		// selection unchanged.
		if (requestCode == 1024 && data != null) { // 返回选中的用户集合
			// Unchecked cast: the extra must be an ArrayList of UserDetail, or this line fails.
			mSelectedUserList = (ArrayList<UserDetail>) data.getSerializableExtra("selectedUserInfoList");
			// An empty list is still stored, which makes onCommit refuse to submit, but tv_audit
			// keeps its earlier text.
			if (mSelectedUserList != null && mSelectedUserList.size() > 0){
				StringBuffer buffer = new StringBuffer();
				for (UserDetail hUser : mSelectedUserList){
					// Real names are joined with spaces, so users "A" and "B" display as "A B ".
					buffer.append(hUser.getRealName() + " ");
				}
				tv_audit.setText(buffer.toString());
			}
		}
	}


}

/*
 * Shows a non-contact's profile and lets the signed-in user send a friend request. The layout
 * comes from getResourceId, and setup runs in afterCreate. The "user" extra is read, initUI fills
 * the name and avatar, and initData either shows the extra directly or, when its name is empty,
 * fetches the full user first. The send button is relabelled "add to contacts", and a successful
 * request returns RESULT_OK and closes the screen.
 */
package com.ixdador.friend.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.AddFriendWaitDialog;

import dev.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class DetailStrangerAty extends SuperFragmentActivity {

	private TextView tvUserName, tvAddress, tvUserPhone;
	private ImageView ivAvatar, ivSex;
	private TextView tvNickName;
	private TextView tvDescription;
	private TextView tvSchool;
	private LinearLayout ll_school;
	private User mUser;
	AddFriendWaitDialog mDialog;
	@Override
	protected int getResourceId() {
		return R.layout.a_detail_friend;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		super.afterCreate(savedInstanceState);
		
		initTitleBar("详细资料");
		
		mUser = getIntent().getParcelableExtra("user");

		initUI();
		initData();
	}

	private void initUI() {
		ivAvatar = (ImageView) findViewById(R.id.a_detail_friend_ivAvatar);
		tvNickName = (TextView) findViewById(R.id.a_detail_friend_tvNickName);
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvAddress = (TextView) findViewById(R.id.a_detail_friend_tvAddress);
		tvDescription = (TextView) findViewById(R.id.a_detail_friend_tvDescription);
		tvUserPhone = (TextView) findViewById(R.id.tv_user_phone);
		ivSex = (ImageView) findViewById(R.id.a_detail_friend_ivSex);
		tvSchool = (TextView) findViewById(R.id.a_detail_friend_tvSchool);
		ll_school = (LinearLayout) findViewById(R.id.ll_school);

		// INVISIBLE hides the share icon but keeps its space in the title bar.
		findViewById(R.id.v_common_title_ivShare).setVisibility(View.INVISIBLE);
		final Button btnSend = (Button) findViewById(R.id.a_detail_friend_btSend);
		btnSend.setText("添加到通讯录");

		tvNickName.setText(mUser.name);
		ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(mUser.imageUrl), ivAvatar);

	}

	private void initData() {
		// An empty name is taken to mean the extra carries little more than an id, so full details
		// are fetched. Otherwise the extra is shown as is.
		if (StringHelper.isNullOrEmpty(mUser.name))
			getUserInfo();
		else
			showUserDetail(mUser);
	}

	/**
	 * 请求详情
	 */
	private void getUserInfo() {
		RetrofitKingsFactory.getKingsUserApi().getFriendByuserId(mUser.id)
				.enqueue(new KingsCallBack<User>(mContext) {

					@Override
					protected void onSuccess(KingsHttpResponse<User> response) {
						if (response.responseCode == 0) {
							if (response.responseObject != null) {
								mUser = response.responseObject;
							}
							showUserDetail(response.responseObject);
						}
					}
				});
	}

	/**
	 * The parameter shadows the field mUser, so every read here uses the argument. A null argument
	 * shows a not-found toast.
	 */
	private void showUserDetail(User mUser) {
		if (mUser == null) {
			showShortToast("未找到该用户");
		} else {
			tvNickName.setText(mUser.name);
			ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(mUser.imageUrl), ivAvatar);
			tvUserName.setText(mUser.phone);
			tvUserPhone.setText(mUser.phone);
			// A null or empty address shows a "not set" placeholder.
			if (!StringHelper.isNullOrEmpty(mUser.address))
				tvAddress.setText(mUser.address);
			else
				tvAddress.setText("未设置");
			// The code "2" selects the female icon. Any other value, null included, shows the male
			// icon.
			ivSex.setBackgroundResource("2".equals(mUser.sex) ? R.drawable.ic_female
					: R.drawable.ic_male);
			tvDescription.setText(mUser.sign);
			// The school row is always hidden on this screen.
			ll_school.setVisibility(View.GONE);
		}
	}

	public void userDetailOnClick(View v) {
		switch (v.getId()) {
		case R.id.a_detail_friend_btSend:// 添加到通讯录
			Map<String, String> params = new HashMap<String, String>();
			// The request text is the signed-in user's name followed by fixed wording, sent as the
			// "content" parameter.
			params.put("content", LocalStorageHelper.getUser().name + "申请添加你为好友");
			RetrofitKingsFactory.getKingsUserApi().applyAddFriend(mUser.id, params)
					.enqueue(new KingsCallBack(mContext, "正在添加...") {

						@Override
						protected void onSuccess(KingsHttpResponse response) {
							// Code 0 tells the user the request awaits the other side's
							// confirmation, then returns RESULT_OK. Other codes show the server's
							// message and keep the screen open.
							if (response.responseCode == 0) {
								showLongToast("申请添加好友成功，等待对方确认");
								setResult(RESULT_OK);
								finish();
							} else {
								showShortToast(response.responseResult);
							}
						}
					});

			break;

		default:
			break;
		}
	}
}

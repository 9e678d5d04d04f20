/*
 * Shows a profile from a UserDetail passed as the serializable "userDetail" extra and lets the
 * user send a link request for that account. ButterKnife binds the real-name field, initUI looks
 * up the remaining views by id, and initData fills them once from the extra without any network
 * fetch. The send button posts the link request through the RichBook API and reports the outcome
 * in a toast.
 */
package com.ixdador.friend.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperArea;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.Area;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.util.StringHelper;

import retrofit2.Call;
import retrofit2.Response;

public class DetailUserActivity extends SuperFragmentActivity {

	private TextView tvUserName, tvAddress, tvUserPhone;
	private ImageView ivAvatar, ivSex;
	private TextView tvNickName;
	private TextView tvDescription;
	private View mMenuView;
	private PopupWindow mPopMenu;

	private UserDetail mUserDetail;
	/**
	 * Assigned by ButterKnife.bind in doOnCreate, so it is null before that call.
	 */
	@BindView(R.id.tv_user_realname)
	TextView tvUserRealname;
	private String nickname;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_detail);
		// Must follow setContentView, because binding looks the view up in the inflated layout.
		ButterKnife.bind(this);
		initTitleBar("关联智慧校园用户");
		mUserDetail = (UserDetail) getIntent().getSerializableExtra("userDetail");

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
	}

	private void initData() {

		tvUserRealname.setText(CommonTools.getRealName(mUserDetail));
		// The display name falls back to userName when nickName is null or empty.
		nickname = StringHelper.isNullOrEmpty(mUserDetail.nickName) ? mUserDetail.userName
				: mUserDetail.nickName;
		ImageLoaderUtils.loadImageHead(this, CommonTools.getFullPath(mUserDetail.headImg), ivAvatar);
		tvNickName.setText(nickname);
		// areaId is resolved through the local area database. An id with no stored area shows "not
		// set".
		Area area = DBHelperArea.getArea(this, mUserDetail.areaId);
		if (area != null)
			tvAddress.setText(area.toString());
		else
			tvAddress.setText("未设置");
		// The code "2" selects the female icon; any other value shows the male icon.
		ivSex.setBackgroundResource("2".equals(mUserDetail.sex) ? R.drawable.ic_female
				: R.drawable.ic_male);
		tvDescription.setText(mUserDetail.userDescription);
		String wqUserId = "";
		if (StringHelper.isNullOrEmpty(mUserDetail.uuserId)) {
			wqUserId = String.valueOf(mUserDetail.userId);
		} else {
			wqUserId = mUserDetail.uuserId;
		}
		if (mUserDetail == null) {
			showShortToast("未找到该用户");
		} else {
			tvUserName.setText(mUserDetail.userName);
			tvUserPhone.setText(mUserDetail.phone);
		}
	}

	public void userDetailOnClick(View v) {
		switch (v.getId()) {
		case R.id.a_detail_friend_btSend:
			RetrofitFactory.getRichBookApi()
					.requestLinkWisdom(mUserDetail.getUserId())
					.enqueue(
							new RetrofitCallBack<RichHttpResponse>(mContext, "正在请求关联...") {

								@Override
								public void onResponse(Call<RichHttpResponse> call,
										Response<RichHttpResponse> response) {
									super.onResponse(call, response);
									// A toast appears only when a body is present and its code is
									// not 8000. Code 0 then shows the request-sent message, and
									// any other code shows the server's text.
									if (response != null && response.body() != null
											&& response.body().ResponseCode != 8000) {
										if (response.body().ResponseCode == 0
												|| response.body().ResponseCode == 8000) {
											showShortToast("您的智慧校园关联请求已发送,正在等待对方确认!");
										} else {
											showShortToast(response.body().ResponseResult);
										}
									}
								}
							});
			break;
		}
	}

}

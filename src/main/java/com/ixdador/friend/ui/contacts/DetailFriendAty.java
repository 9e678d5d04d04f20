/*
 * Shows a contact's profile from the user passed in the "user" intent extra and offers actions
 * that depend on whether that user is already a local contact. Setup reads the extra, looks up
 * views and wires buttons in initUI, then fills the fields from the extra in initData, which also
 * sends a request whose reply replaces mUser and refreshes part of the screen. A stored contact
 * gets a "more" popup menu; anyone else gets an add button. userDetailOnClick dispatches by view
 * id to dialing, starting a chat or deleting the friend.
 */
package com.ixdador.friend.ui.contacts;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

public class DetailFriendAty extends SuperFragmentActivity {

	private TextView tvUserName, tvAddress, tvUserPhone;
	private ImageView ivAvatar, ivSex;
	private TextView tvNickName;
	private TextView tvDescription;
	private TextView tvSchool;
	private LinearLayout ll_school;
	/**
	 * Holds the user being shown. It is read from the intent before initUI dereferences it, and it
	 * is replaced by the server's copy when getUserInfo succeeds, so later dialing, chat and
	 * delete calls use that data.
	 */
	private User mUser;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_detail_friend);
		initTitleBar("详细信息");

		// The extra is required: initUI and initData read mUser's fields without a null check.
		mUser = getIntent().getParcelableExtra("user");

		// initUI must run before initData, because initData writes into the views that initUI
		// looks up.
		initUI();
		initData();
	}

	private void initUI() {
		ivAvatar = (ImageView) findViewById(R.id.a_detail_friend_ivAvatar);
		tvNickName = (TextView) findViewById(R.id.a_detail_friend_tvNickName);
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvAddress = (TextView) findViewById(R.id.a_detail_friend_tvAddress);
		tvDescription = (TextView) findViewById(R.id.a_detail_friend_tvDescription);
		tvSchool = (TextView) findViewById(R.id.a_detail_friend_tvSchool);
		ll_school = (LinearLayout) findViewById(R.id.ll_school);
		tvUserPhone = (TextView) findViewById(R.id.tv_user_phone);
		ivSex = (ImageView) findViewById(R.id.a_detail_friend_ivSex);

		Button btnAdd = (Button) findViewById(R.id.a_detail_friend_btAdd);

		// Friendship is decided only by the local contact database: a stored contact with this id
		// counts as a friend.
		User userDetail = DBHelperUser.getContact(mContext, mUser.id);
		if (userDetail != null) {
			// 已是好友显示更多按钮(删除)
			ImageView v = (ImageView) findViewById(R.id.v_common_title_ivShare);
			v.setImageResource(R.drawable.ic_more_vert);
			v.setVisibility(View.VISIBLE);
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					createMenu(v);
				}
			});
		} else {
			// 非好友显示添加
			btnAdd.setVisibility(View.VISIBLE);
			btnAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HttpHelper.applyAddFriend(mContext, mUser.id, "添加好友",
							new AjaxCallBackString(mContext, "正在添加...") {

								@Override
								public void onSuccess(String data) {
									super.onSuccess(data);

									try {
										// Code 0 means the request was accepted. Any other code
										// shows the server's message, and a null parse or an
										// exception leaves the screen open.
										RichHttpResponse response = GsonHelper.fromJson(data,
												RichHttpResponse.class);

										if (response != null) {
											if (response.ResponseCode == 0) {
												// Callers that started this screen for a result
												// receive RESULT_OK when the add succeeds.
												setResult(RESULT_OK);

												finish();
											} else {
												showShortToast(response.ResponseResult);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				}
			});
		}

	}

	private void initData() {
		// Fills the screen from the intent's copy right away, so it is not blank while getUserInfo
		// is in flight.
		ImageLoaderUtils.loadImageHead(this, CommonTools.getFullPath(mUser.imageUrl), ivAvatar);
		tvNickName.setText(mUser.name);
		tvUserName.setText(mUser.phone);
		// Here sex is matched against the literal "female". showUserDetail later uses isMale() on
		// the server copy.
		ivSex.setBackgroundResource("female".equals(mUser.sex) ? R.drawable.ic_female
				: R.drawable.ic_male);
		tvDescription.setText(mUser.sign);
		getUserInfo();
	}

	/**
	 * 请求好友详情
	 */
	private void getUserInfo() {
		RetrofitKingsFactory.getKingsUserApi().getFriendByuserId(mUser.id)
				.enqueue(new KingsCallBack<User>(mContext) {

					@Override
					protected void onSuccess(KingsHttpResponse<User> response) {
						// Only code 0 touches the screen. A success with a null object still
						// reaches showUserDetail, which toasts not-found, and mUser keeps the
						// intent's copy.
						if (response.responseCode == 0) {
							if (response.responseObject != null) {
								mUser = response.responseObject;
							}
							showUserDetail(response.responseObject);
						}
					}
				});
	}

	private void showUserDetail(User mUserDetail) {
		if (mUserDetail == null) {
			showShortToast("未找到该用户");
		} else {
			// getUserInfo has already assigned this same object to mUser, so mUser and mUserDetail
			// hold the same data here.
			tvUserName.setText(mUser.phone);
			ivSex.setBackgroundResource(mUserDetail.isMale() ? R.drawable.ic_male : R.drawable.ic_female);
			tvDescription.setText(mUser.sign);
		}
	}

	/**
	 * The phone field dials, the send button opens a chat using mUser's id, avatar and name, and
	 * the delete item removes the friend. Any other id is ignored.
	 */
	public void userDetailOnClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_phone:// 拨打电话
			callPhone();
			break;
		case R.id.a_detail_friend_btSend:
			WCApplication.crateChat(this, 0, mUser.id, mUser.imageUrl, mUser.name);
			break;
		case R.id.deleteFriend:
			deleteFriend();
			break;

		default:
			break;
		}
	}

	private void callPhone() {
		// Only a phone that passes isMobileNo is dialed; otherwise the tap does nothing.
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
		if (StringHelper.isMobileNo(mUser.phone)) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mUser.phone));
			startActivity(intent);
		}
	}

	/**
	 * 删除好友
	 */
	private void deleteFriend() {
		HttpHelper.deleteFriend(this, mUser.id,
				new AjaxCallBackString(DetailFriendAty.this, "正在删除...") {

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);

						try {
							RichHttpResponse response = GsonHelper.fromJson(data,
									RichHttpResponse.class);

							if (response != null) {
								if (response.ResponseCode == 0) {
									// The "delete.friend" broadcast carries the removed user so
									// receivers of that action can update. It is sent before
									// finish.
									Intent intent = new Intent("delete.friend");
									intent.putExtra("user", mUser);
									sendBroadcast(intent);
									finish();
								} else {
									showShortToast(response.ResponseResult);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/*----------------------------- popup -------------------------*/
	private PopupWindow mPopMenu;
	private View mMenuView;

	/**
	 * The popup is built once on the first call and reused afterwards. Its width comes from a
	 * dimension resource and its height wraps its content. The background drawable, together with
	 * setOutsideTouchable, lets a touch outside the window dismiss it.
	 */
	private void createMenu(View v) {
		if (mPopMenu == null) {
			if (mMenuView == null) {
				mMenuView = View.inflate(this, R.layout.contact_user_detail_friend_popup_menu, null);
			}
			mPopMenu = new PopupWindow(mMenuView, getResources().getDimensionPixelOffset(
					R.dimen.contact_userinfo_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopMenu.setFocusable(true);
			mPopMenu.setAnimationStyle(R.style.PopupAnimation);
			mPopMenu.setBackgroundDrawable(new BitmapDrawable());
			mPopMenu.setOutsideTouchable(true);

			mPopMenu.update();
		}
		// Anchored below the clicked icon, shifted left by the drop-down dimension and down by 1
		// pixel.
		mPopMenu.showAsDropDown(v,
				-getResources().getDimensionPixelOffset(R.dimen.contact_userinfo_popup_drop_down_x),
				1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The popup is dismissed on pause so it is not left showing when the activity leaves the
		// foreground.
		if (mPopMenu != null && mPopMenu.isShowing())
			mPopMenu.dismiss();
	}

}

/*
 * Lets the user search for another account by the typed text and open the matching profile screen.
 * The keyboard's search action and the find button both call findFriend. It rejects empty input,
 * queries the server, and refuses a missing user or the user's own account. Otherwise it opens the
 * friend or stranger screen, depending on the local contact database. Other buttons start the QR
 * scanner or open the join-group and create-group screens.
 */
package com.ixdador.friend.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.contacts.groups.GroupCreateAty;
import com.ixdador.friend.ui.contacts.groups.GroupJoinAty;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: FindFriendActivity
 * @Description: 添加朋友
 */
public class FindFriendActivity extends AppActivity {

	private List<UserDetail> mUserList;

	private EditText mETAccount;

	@Override
	protected int getResourceId() {
		return R.layout.contact_find_friend_activity;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initTitleBar("添加朋友");

		mUserList = new ArrayList<>();

		init();
	}

	/**
	 * 查找好友
	 */
	private void findFriend(String account) {
		// Empty input only shows a prompt to enter a phone number; no request is sent.
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(FindFriendActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else {
			RetrofitKingsFactory.getKingsUserApi().getContactsByInput(account)
					.enqueue(new KingsCallBack<User>(mContext, "正在搜索...") {

						@Override
						protected void onSuccess(KingsHttpResponse<User> response) {
							User user = response.responseObject;
							if (user == null) {
								showShortToast("未查到该用户");
							} else if (user.id == LocalStorageHelper.getUserId()) {
								showShortToast("你不能添加自己到通讯录");
							} else {
								User friend = DBHelperUser.getContact(FindFriendActivity.this, user.id);
								Intent intent;
								// A user missing from the local contacts opens the stranger
								// screen; a stored contact opens the friend screen.
								if (friend == null) {
									intent = new Intent(FindFriendActivity.this, DetailStrangerAty.class);
								} else {
									intent = new Intent(FindFriendActivity.this, DetailFriendAty.class);
								}
								intent.putExtra("user", user);
								// Started for a result with request code 1001, so the profile
								// screens' RESULT_OK comes back to this activity.
								startActivityForResult(intent, 1001);
							}

						}

					});
			// The keyboard closes as soon as the request is queued, before any reply arrives.
			closeInput();
		}

	}

	private void init() {
		mETAccount = (EditText) findViewById(R.id.editTextAccount);
		mETAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:
						findFriend(v.getText().toString());
						break;
				}
				// Returning true consumes every editor action, not only the search action.
				return true;
			}

		});
	}

	public void FindFriendOnClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btnFind:
				findFriend(mETAccount.getText().toString());
				break;
			case R.id.scan:
				startQRScanner();
				break;
			case R.id.face2face:
				// The face-to-face entry only shows a toast.
				showToast("面对面");
				break;
			case R.id.joinGroup:
				intent = new Intent(mContext, GroupJoinAty.class);
				startActivity(intent);
				break;
			case R.id.createGroup:
				intent = new Intent(mContext, GroupCreateAty.class);
				startActivity(intent);
				break;
		}
	}

}

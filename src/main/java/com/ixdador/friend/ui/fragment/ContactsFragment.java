/*
 * Shows the user's friends as letter groups in a pull-to-refresh expandable list, headed by
 * shortcut rows to friend search, groups and school contacts, with a letter bar beside it. Friends
 * come either from the local contact table or from the server, which also rewrites that table;
 * both paths refill the one list given to the adapter and then expand every group. Resume,
 * pull-down and the "add.friend" or "delete.friend" broadcasts fetch from the server, while
 * becoming visible loads the cache. The broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.ixdador.friend.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.contacts.DetailFriendAty;
import com.ixdador.friend.ui.contacts.FindFriendActivity;
import com.ixdador.friend.ui.contacts.groups.GroupListActivity;
import com.ixdador.friend.ui.contacts.school.SchoolClazzContactsAty;
import com.ixdador.friend.ui.contacts.school.SchoolContactsAty;
import com.ixdador.friend.widget.pinyinsort.AssortView;
import com.ixdador.friend.widget.pinyinsort.PinyinAdapter;

import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: ContactsFragment 
 * @Description: 通讯录
 */
public class ContactsFragment extends SuperFragment implements AssortView.OnTouchAssortListener,View.OnClickListener {

	PullToRefreshExpandableListView mRefreshExpandableListView; 
	private AssortView mAssortView; 

	private PinyinAdapter adapter;
	/**
	 * The same list instance handed to the adapter; it is cleared and refilled in place, never
	 * reassigned, so the adapter keeps seeing its contents.
	 */
	private List<User> mUserList;

	private View head;
	private View addFriend;
	private View groupChat;
	private View label;
	
	private View layoutView;
	private TextView text;

	/**
	 * Non-null while a letter on the bar is being touched; set back to null when the touch ends.
	 */
	private PopupWindow popupWindow;
	private FriendReceiver receiver=null;

	/**
	 * The two school rows get click listeners only in onResume, and only when the user has
	 * schools.
	 */
	private View publicContacts, publicAccount,publicClazzContacts;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册广播接收器
		receiver = new FriendReceiver();
		//注册需要接收的action
		IntentFilter filter = new IntentFilter();
		filter.addAction("add.friend");
		filter.addAction("delete.friend");
		// Registered with the host activity, so the matching unregister in onDestroy must use the
		// same activity.
		getActivity().registerReceiver(receiver,filter);
		
	}
	
	@Override
	protected int getResourceId() {
		return R.layout.f_clazz_contacts;
	}
	
	@Override
	protected void afterCreate(Bundle savedInstanceState, View view) {
		mRefreshExpandableListView = (PullToRefreshExpandableListView)view.findViewById(R.id.f_contacts_exlistview);
		// A null indicator hides the default expand arrow of each group.
		mRefreshExpandableListView.getRefreshableView().setGroupIndicator(null);
		mAssortView = (AssortView) view.findViewById(R.id.f_contacts_assortview);
		
		head = View.inflate(mContext, R.layout.contact_listview_head, null);

		publicContacts=head.findViewById(R.id.publicContacts);
		publicClazzContacts=head.findViewById(R.id.publicClazzContacts);
		
		// The header is added before setAdapter below, which older ListView versions require.
		mRefreshExpandableListView.getRefreshableView().addHeaderView(head);
		addFriend = head.findViewById(R.id.addFriend);// 添加好友
		groupChat = head.findViewById(R.id.groupChat);// 群聊
		label = head.findViewById(R.id.label);// 标签
		// label now refers to the publicAccount row, so the listener below is attached to that
		// row.
		label=head.findViewById(R.id.publicAccount);
		addFriend.setOnClickListener(this);
		groupChat.setOnClickListener(this);
		label.setOnClickListener(this);
		
		mRefreshExpandableListView.setOnRefreshListener(new OnRefreshListener(){

			@Override
			public void onPullDownRefresh() {
				// Pull-down always fetches from the server, not the cache.
				getFriendCardFromCache(false);
			}
			@Override
			public void onPullUpRefresh() {
			}
		});
		
		// 加载布局
		layoutView = LayoutInflater.from(mContext).inflate(R.layout.popup_contact, null);
		// This one TextView inside layoutView is reused by every letter popup.
		text = (TextView) layoutView.findViewById(R.id.content);

		mUserList = new ArrayList<User>();

		adapter = new PinyinAdapter(getActivity(), mUserList);
		mRefreshExpandableListView.getRefreshableView().setAdapter(adapter);
		mRefreshExpandableListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {

				// The tapped friend goes to the detail screen under the extra "user"; returning
				// false leaves the click unconsumed.
				User user = adapter.getChild(groupPosition, childPosition);
				Intent intent = new Intent(mContext, DetailFriendAty.class);
				intent.putExtra("user", user);
				startActivity(intent);
				return false;
			}

		});
		mAssortView.setOnTouchAssortListener(this);

		// Shows the refreshing tip at start, before the first fetch ends it through
		// onRefreshComplete.
		mRefreshExpandableListView.setTips(getString(R.string.dev_pull_refreshing),true);
		mRefreshExpandableListView.showTips();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume refetches from the server.
		getFriendCardFromCache(false);
		
		List<School> schoolList=WCApplication.getUserDetailInstance().schoolList;
		// With no schools the school rows keep no listener from here, so taps on them do nothing.
		if(schoolList!=null&&schoolList.size()>0){
			publicContacts.setOnClickListener(this);
			publicClazzContacts.setOnClickListener(this);
		}
	}
	
	
	/**
	 * 获取朋友列表
	 * @param isFromCache 是否从缓存获取
	 */
	public void getFriendCardFromCache(boolean isFromCache){
		// The cache path stops the refresh indicator at once, since no request is pending.
		if (isFromCache) {
			mRefreshExpandableListView.onRefreshComplete();
			mUserList.clear();
			// A null or empty cached list leaves the shown list empty.
			List<User> contactList = DBHelperUser.getContactList(getActivity());
			if(contactList!=null&& contactList.size()>0){
				mUserList.addAll(contactList);
			}
			notifyAdapter();
		} else {
			getMyFriend();
		}
	}
	
	/**
	 * Loads friends from the server; on responseCode 0 the result is first written to the local
	 * table so later cache loads match, then it replaces the shown list.
	 */
	private void getMyFriend(){
		RetrofitKingsFactory.getKingsUserApi().getFriendList().enqueue(new KingsCallBack<List<User>>(mContext){

			@Override
			protected void onSuccess(KingsHttpResponse<List<User>> response) {
				mRefreshExpandableListView.onRefreshComplete();
				
				if(response.responseCode==0){
					DBHelperUser.updateContactList(mContext, response.responseObject);
					mUserList.clear();
					if (CommonTools.isListAble(response.responseObject)) {
						mUserList.addAll(response.responseObject);
					}
					notifyAdapter();
				}else{
					// On other codes the server's message is shown and the current list stays as
					// it was.
					showShortToast(response.responseResult);
				}
			}

			@Override
			protected void onError() {
				// On failure only the refresh indicator stops; the shown list keeps its old
				// contents.
				mRefreshExpandableListView.onRefreshComplete();
			}
		});
	}

	/**
	 * Refreshes the adapter and then expands each group, reading the group count after the refresh
	 * so new groups are included.
	 */
	private void notifyAdapter() {
		adapter.notifyDataSetChanged();
		int length = adapter.getGroupCount();
		for (int i = 0; i < length; i++) {
			mRefreshExpandableListView.getRefreshableView().expandGroup(i);
		}
	}


	@Override
	public void onTouchAssortListener(String str) {
		// indexOfKey gives -1 for a letter with no friends; then the list does not move but the
		// popup still shows the letter.
		int position = adapter.getAssort().getHashList().indexOfKey(str);
		if (position != -1) {
			mRefreshExpandableListView.getRefreshableView().setSelectedGroup(position);
		}
		// The popup is built on the first letter of a touch and only has its text changed for
		// later letters.
		if (popupWindow != null) {
			text.setText(str);
		} else {
			int width = (int) getResources().getDimension(R.dimen.contact_popup_width);
			// Width is used for both sides, giving a square popup that does not take focus.
			popupWindow = new PopupWindow(layoutView, width, width, false);
			// 显示在指定位置
			popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}

		// 给popupWindow的文本内容赋值
		text.setText(str);
		if (mAssortView != null) {
			mAssortView.setBackgroundColor(getResources().getColor(R.color.app_color_bg));
		}
	}

	@Override
	public void onTouchAssortUP() {
		// Clearing the field makes the next touch build a fresh popup.
		if (popupWindow != null)
			popupWindow.dismiss();
		popupWindow = null;

		if (mAssortView != null) {
			mAssortView.setBackgroundColor(getResources().getColor(R.color.full_transparent));
		}
		mAssortView.clearSelectItem();
	}
	
	/**
	 * 广播接收器
	 */
	private class FriendReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both actions refetch from the server so the list reflects the change.
			if("add.friend".equals(action)) { //添加好友, 更新UI
				getFriendCardFromCache(false);
			} else if ("delete.friend".equals(action)) { //删除好友
				getFriendCardFromCache(false);
			}
		}

	}

	/**
	 * Undoes the registration made in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		//销毁在onCreate方法中注册的广播接收器
		getActivity().unregisterReceiver(receiver);

	}

	@Override
	public void onHiddenChanged(boolean isGone) {
		super.onHiddenChanged(isGone);
		// When shown again with an empty list, the cached contacts are loaded.
		if (!isGone && mUserList.size() == 0) {
			getFriendCardFromCache(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible the cache is loaded, without a network call.
		if (isVisibleToUser) {
			getFriendCardFromCache(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addFriend:
			Intent intent = new Intent(getActivity(), FindFriendActivity.class);
			startActivity(intent);
			break;
		case R.id.groupChat:
			Intent intent1 = new Intent(getActivity(), GroupListActivity.class);
			startActivity(intent1);
			break;
		// The school list is checked again here, so a user without schools gets a message instead
		// of the screen.
		case R.id.publicContacts://学校同学录
			List<School> schoolList=WCApplication.getUserDetailInstance().schoolList;
			if(CommonTools.isListAble(schoolList)){
				Intent intent2 = new Intent(getActivity(), SchoolContactsAty.class);
				startActivity(intent2);
			}else{
				showShortToast("你没有所属学校!");
			}
			break;
		case R.id.publicClazzContacts://老师班级列表
			Intent intent6 = new Intent(getActivity(), SchoolClazzContactsAty.class);
			startActivity(intent6);
			break;
		default:
			break;
		}
	}
	
	
	
}

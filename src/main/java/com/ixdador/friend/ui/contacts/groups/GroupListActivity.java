/*
 * Shows the user's groups, either from a list passed in the "groups" extra or fetched from the
 * server, and saves that list to the local group table either way. The source also decides what a
 * tap does. A passed-in list is kept in the groups field, so taps open the search-detail page. A
 * fetched list leaves the field null, so taps start a group chat instead.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperGroups;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.contacts.groups.adapter.GroupListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends AppActivity {

	ListView lvGroup;
    /**
     * Non-null only when the list arrived through the intent. onItemClick uses it to choose
     * between the detail page and a chat.
     */
    private ArrayList<Groups> groups;
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_group_list);
		this.initTitleBar("我的群组");
		Bundle bundle = this.getIntent().getExtras();
		lvGroup = (ListView) findViewById(R.id.a_group_list_lvGroup);
		// The server fetch runs when there are no extras at all or when the extras hold no
		// "groups" list.
		if(bundle != null){
			groups=(ArrayList<Groups>) bundle.get("groups");
			if(groups != null){
				// The passed-in list is written to the local group table before it is shown, just
				// as a fetched list would be.
				DBHelperGroups.updateGroupList(mContext,groups);
				GroupListAdapter adapter = new GroupListAdapter(this,groups);
				lvGroup.setAdapter(adapter);
			}else{
				getGroups();
			}
		}else{
			getGroups();
		}
		lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				GroupListAdapter.GroupViewHolder holder = (GroupListAdapter.GroupViewHolder) view.getTag();
				
				if (holder != null) {
						if(groups != null){
							Intent intent = new Intent();
							intent.setClass(getContext(), GroupSearchDetailAty.class);
							// Picks the group by click position in the passed list, which matches
							// the rows because the adapter was built from that same list.
							intent.putExtra("groups",(Parcelable) groups.get(position));
							startActivity(intent);
						}else{
							// 1: group chat
							WCApplication.crateChat(GroupListActivity.this, 1, holder.groups.id, holder.groups.headImg, holder.groups.name);
						}
				}
				
			}

		});	
	}
	/**
	 * Fetches the user's group list, stores it locally and shows it. The groups field is not set,
	 * so taps on these rows open chats. On a non-zero code only the server message is toasted.
	 */
	private void getGroups(){
		RetrofitKingsFactory.getKingsUserApi().getGroupList().enqueue(new KingsCallBack<List<Groups>>(mContext, "正在加载...") {

			@Override
			protected void onSuccess(KingsHttpResponse<List<Groups>> response) {
				if (response.responseCode == 0) {
					DBHelperGroups.updateGroupList(mContext, response.responseObject);
					GroupListAdapter adapter = new GroupListAdapter(GroupListActivity.this,response.responseObject);
					lvGroup.setAdapter(adapter);
				} else {
					showShortToast(response.responseResult);
				}
			}
		});
	}
}

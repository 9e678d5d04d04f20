/*
 * Searches groups by a typed group number or name and lists the matches. Tapping a match opens its
 * search-detail page. The button reads the input field, rejects empty text with a toast, and
 * otherwise sends the search. Each successful response replaces the list's adapter.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.contacts.groups.adapter.GroupListAdapter;

import dev.util.StringHelper;

import java.util.List;

public class GroupJoinAty extends SuperFragmentActivity {

	EditText etInput;
	ListView lvGroupList;

	/**
	 * Text of the most recent search that passed the empty check.
	 */
	String mInput;
	private GroupListAdapter mAdapter;
	private List<Groups> list;
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_group_join);
		this.initTitleBar("加入群组");

		etInput = (EditText) this.findViewById(R.id.a_group_join_etInput);

		Button btnSeach = (Button) findViewById(R.id.v_common_button_btnOK);
		btnSeach.setText("查找");
		btnSeach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mInput = etInput.getText().toString();

				if (StringHelper.isNullOrEmpty(mInput)) {
					showShortToast("请输入群号或群名称");
				} else {
					getGroupList(mInput);
				}
			}
		});

		lvGroupList = (ListView) findViewById(R.id.a_group_join_listView);

		lvGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row's tag is cast to a GroupListAdapter.GroupViewHolder. Its groups field is
				// passed on as the "groups" extra, so the click position is not used, and rows
				// without a tag are ignored.
				GroupListAdapter.GroupViewHolder holder = (GroupListAdapter.GroupViewHolder) view.getTag();

				if (holder != null) {
					Intent intent = new Intent(GroupJoinAty.this, GroupSearchDetailAty.class);
					intent.putExtra("groups",holder.groups);
					startActivity(intent);
				}
			}
		});
	}

	private void getGroupList(String input) {
		RetrofitKingsFactory.getKingsUserApi().groupSearch(input).enqueue(new KingsCallBack<List<Groups>>(mContext, "正在搜索") {

			@Override
			protected void onSuccess(KingsHttpResponse<List<Groups>> response) {
				if (response.responseCode == 0) {
					// A new adapter per search replaces the previous results instead of appending
					// to them. On a non-zero code the old results stay and the server message is
					// toasted.
					mAdapter = new GroupListAdapter(GroupJoinAty.this,response.responseObject);
					lvGroupList.setAdapter(mAdapter);
				} else {
					showShortToast(response.responseResult);
				}
			}
			
		});
	}
}

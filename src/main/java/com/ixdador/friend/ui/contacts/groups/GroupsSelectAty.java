/*
 * Lets the user pick groups from a list fetched from the server and returns the picked ones to the
 * calling screen as a result. doOnCreate wires the row click handler and the title-bar OK button,
 * then starts getGroups, whose callback stores the response in AllGroups and builds the adapter. A
 * tap toggles the isSelect flag on the Groups object itself, and the adapter reads that flag to
 * set each checkbox, so the list and the final result share one state. Pressing OK collects every
 * group with isSelect set into the "selectedGroups" extra and finishes with RESULT_OK.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperGroups;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GroupsSelectAty extends SuperFragmentActivity implements
		View.OnClickListener {

	private ListView lvGroup;
	/**
	 * Filled only when the group request succeeds; until then it is null and the list has no
	 * adapter, so no row clicks can arrive.
	 */
	private List<Groups> AllGroups;
	/**
	 * Rebuilt from scratch in onClick, so the empty list created in doOnCreate is never what the
	 * caller receives.
	 */
	private ArrayList<Groups> selectGroups;
	private TextView tvInvite;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_group_list);
		initTitleBar("选择群组");
		selectGroups = new ArrayList<>();
		lvGroup = (ListView) findViewById(R.id.a_group_list_lvGroup);
		lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Groups select=AllGroups.get(position);
				// A group can be toggled only if the local group database has its id; the server
				// list can hold groups the user has not joined, and those get a toast instead of a
				// change.
				Groups gp=DBHelperGroups.getGroup(GroupsSelectAty.this, select.id);
				if(gp==null)
				{
					Toast.makeText(GroupsSelectAty.this, "未加入的群组,无法分享", Toast.LENGTH_SHORT).show();
				}else{
					// Flips the flag on the shared object, then notifyDataSetChanged redraws the
					// rows so getView sets the checkbox from it.
					select.isSelect = select.isSelect ? false : true;
					adapter.notifyDataSetChanged();
				}
			}
		});
		getGroups();
		tvInvite = (TextView) findViewById(R.id.v_common_title_text_tvOK);
		tvInvite.setVisibility(View.VISIBLE);
		tvInvite.setOnClickListener(this);
	}

	private void getGroups() {
		HttpHelper.getGroupList(this, new AjaxCallBackString(this, "正在加载...") {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					RichHttpResponse<ArrayList<Groups>> response = GsonHelper
							.fromJson(data,
									new TypeToken<RichHttpResponse<ArrayList<Groups>>>() {
									}.getType());
					if (response != null) {
						// Only code 0 replaces the list; any other code shows the server's message
						// and leaves the old list and adapter in place, and a null response does
						// nothing.
						if (response.ResponseCode == 0) {
							AllGroups = response.ResponseObject;
							adapter = new GroupListAdapter(
									GroupsSelectAty.this, AllGroups);
							lvGroup.setAdapter(adapter);
						} else {
							showShortToast(response.ResponseResult);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showShortToast("数据解析失败");
				} catch (Exception e) {
					e.printStackTrace();
					showShortToast("数据解析失败");
				}
			}
		});
	}

	/**
	 * Assigned in the getGroups callback; the click listener uses it, which works because clicks
	 * can only happen once an adapter is set.
	 */
	GroupListAdapter adapter;

	public class GroupListAdapter extends BaseAdapter {
		private Context context;
		private List<Groups> list;

		public GroupListAdapter(Context context, List<Groups> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupViewHolder holder;
			if (convertView == null) {
				holder = new GroupViewHolder();
				convertView = View.inflate(context,
						R.layout.i_group_list, null);
				holder.tvDesc = (TextView) convertView
						.findViewById(R.id.i_group_list_tvGroupDesc);
				holder.tvGroupName = (TextView) convertView
						.findViewById(R.id.i_group_list_tvGroupName);
				holder.ivAvatar = (ImageView) convertView
						.findViewById(R.id.i_group_list_ivAvatar);
				holder.tvCount = (TextView) convertView
						.findViewById(R.id.v_common_count_tvCount);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.cbCheckbox);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			// Rows are recycled, so every field, checkbox state included, is set again from the
			// item on each call; otherwise a reused row would keep the previous group's check.
			holder.group = this.list.get(position);
			holder.tvDesc.setText(holder.group.introduction);
			holder.tvGroupName.setText(holder.group.name);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.tvCount.setText(String.valueOf(holder.group.groupMemberCount));
			holder.checkBox.setChecked(holder.group.isSelect);
			WCApplication.getImageFetcher((FragmentActivity) context,
					R.drawable.ic_group_avatar).loadImage(
					CommonTools.getFullPath(holder.group.headImg),
					holder.ivAvatar);
			return convertView;
		}

		public class GroupViewHolder {
			public Groups group;
			TextView tvDesc;
			TextView tvGroupName;
			ImageView ivAvatar;
			CheckBox checkBox;
			public TextView tvCount;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_common_title_text_tvOK:
			Intent mIntent = new Intent();
			selectGroups = new ArrayList<Groups>();
			// The null check makes OK pressed before the groups load return an empty list instead
			// of failing.
			for (int i = 0; AllGroups != null && i < AllGroups.size(); i++) {
				if (AllGroups.get(i).isSelect) {
					selectGroups.add(AllGroups.get(i));
				}
			}
			// The ArrayList goes in as a Serializable extra, so the Groups inside are serialized
			// along with it.
			mIntent.putExtra("selectedGroups", selectGroups);
			setResult(RESULT_OK, mIntent);
			this.finish();
			break;
		}
	}
}

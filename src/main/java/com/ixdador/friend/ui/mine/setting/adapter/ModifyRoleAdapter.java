/*
 * Lists roles for a single-choice picker, each row showing the role name and a check or uncheck
 * icon. The adapter keeps its own selection list, seeded while rows are bound from whichever
 * role's code equals the first entry of the stored user's roles. Tapping an unselected row
 * replaces the selection with that role, writes its code back to the stored user and redraws the
 * list so every row's icon is recomputed.
 */
package com.ixdador.friend.ui.mine.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.Role;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import java.util.ArrayList;
import java.util.List;

public class ModifyRoleAdapter extends BaseAdapter {

	private List<Role> datalist;
	/**
	 * Holds the roles drawn as checked; a tap clears it before adding, so after a tap it holds
	 * just the tapped role.
	 */
	private List<Role> selectedlist = new ArrayList<>();
	Context context;

	public ModifyRoleAdapter(List<Role> datalist, Context context) {
		this.datalist = datalist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Role getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Role combo = getItem(position);
		MyViewHolder holder;
		if (convertView == null) {
			holder = new MyViewHolder();
			// A recycled row already carries its holder as a tag, so views are looked up only when
			// a row is first inflated.
			convertView = LayoutInflater.from(context).inflate(R.layout.modifyrole_item, null);
			holder.tvrole = (TextView) convertView.findViewById(R.id.tv_role);
			holder.ivcheck = (ImageView) convertView.findViewById(R.id.iv_check);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		// Seeds the selection from storage: a role whose code matches the stored user's first role
		// is added here so the icon check below draws it checked.
		if (datalist.get(position).roleCode.equals(LocalStorageHelper.getUser().roles[0])) {
			selectedlist.add(datalist.get(position));
		}
		convertView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the role already selected changes nothing in storage but still refreshes
				// the list.
				if (!selectedlist.contains(combo)) {
					selectedlist.clear();
					selectedlist.add(combo);
					User user = LocalStorageHelper.getUser();
					// Only the first slot of the user's roles is overwritten, and the whole user
					// is saved back so later binds compare against the new code.
					user.roles[0]=combo.roleCode;
					LocalStorageHelper.setUser(user);
				}
				notifyDataSetChanged();
			}
		});
		holder.tvrole.setText(datalist.get(position).roleName);
		// Evaluated on every bind, so after notifyDataSetChanged each visible row picks its icon
		// from the updated selection.
		if (selectedlist.contains(combo)) {
			holder.ivcheck.setImageResource(R.drawable.ic_check);
		} else {
			holder.ivcheck.setImageResource(R.drawable.ic_uncheck);
		}
		return convertView;
	}

	class MyViewHolder {
		public TextView tvrole;
		public ImageView ivcheck;
	}

}

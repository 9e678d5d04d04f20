/*
 * Supplies the expandable list of classes on the student picker, where each class row has at most
 * one child row holding a grid of all that class's users. Selection lives in two static maps on
 * MessageWriteContentAty. mUserHashMapTmp holds every picked user by userId, and
 * mClazzUserHashMapTmp maps a clazzId to the users picked in that class. Tapping a grid cell
 * updates both maps and then tells the listener. Class rows read the per-class map to show the
 * picked count and the select-all mark. A select-all tap is only forwarded to the listener, which
 * has to update the maps and refresh the list itself.
 */
package com.ixdador.friend.ui.home.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.Clazz;
import com.ixdador.friend.pojo.PalmUser;
import com.ixdador.friend.ui.home.message.MessageWriteContentAty;
import com.ixdador.friend.ui.home.message.OnStudentViewClickListener;

import dev.adapter.DevBaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选学生界面创建班级列表适配器
 *
 */
public class MessageClazzAdapter extends DevBaseExpandableListAdapter<Clazz> {

	OnStudentViewClickListener mOnStudentViewClickListener;

	/**
	 * When true, every class row gets a left padding of dev_dip_10.
	 */
	boolean isDepartment;

	public MessageClazzAdapter(Context context, OnStudentViewClickListener onStudentViewClickListener, List<Clazz> list,
			boolean isDepartment) {
		super(context, list);
		mOnStudentViewClickListener = onStudentViewClickListener;
		this.isDepartment = isDepartment;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The whole user list goes into a single grid, so a class has one child when userList is
		// set and none when it is null. For example, a class of 30 users returns 1.
		return mList.get(groupPosition).userList == null ? 0 : 1;
	}

	@Override
	public ArrayList<PalmUser> getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because position 0 is the only child; the result is the class's
		// entire user list.
		return mList.get(groupPosition).userList;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final Clazz clz = getGroup(groupPosition);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.i_msg_select_groupview_clazz, null);
		}
		if (isDepartment) {
			int paddingleft = mContext.getResources().getDimensionPixelOffset(R.dimen.dev_dip_10);
			// This sets all four paddings, so top, right and bottom become 0 on the row.
			convertView.setPadding(paddingleft, 0, 0, 0);
		}
		ImageView ivIndicator = (ImageView) convertView.findViewById(R.id.i_msg_select_groupview_clazz_ivIndicator);
		// The indicator's selected state follows the expansion state on every bind, so recycled
		// rows do not keep a stale arrow.
		if (isExpanded) {
			ivIndicator.setSelected(true);
		} else {
			ivIndicator.setSelected(false);
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.i_msg_select_groupview_clazz_tvTitle);
		if (clz.userList != null) {
			// The title shows the class size, for example a name with 30 users becomes
			// "name(30人)".
			tvTitle.setText(clz.clazzName + "(" + clz.userList.size() + "人)");
		} else {
			tvTitle.setText(clz.clazzName);
		}
		final View llSelectAll = convertView.findViewById(R.id.i_msg_select_groupview_clazz_llSelectAll);
		final View ivSelectAll = llSelectAll.findViewById(R.id.i_msg_select_groupview_clazz_ivSelectAll);

		// This is null until a user in this class has been tapped, because getChildView creates
		// the map lazily.
		HashMap<String, PalmUser> clazzMap = MessageWriteContentAty.mClazzUserHashMapTmp.get(clz.clazzId);

		TextView tvCount = (TextView) convertView.findViewById(R.id.i_msg_select_groupview_clazz_tvCount);
		if (clazzMap != null && clazzMap.size() > 0) {
			tvCount.setText("已选择" + clazzMap.size() + "人");
			tvCount.setVisibility(View.VISIBLE);
		} else {
			tvCount.setVisibility(View.INVISIBLE);
		}
		// Only sizes are compared: 30 users with 30 map entries marks select-all, and 29 clears
		// it. An empty userList with an empty map also marks it.
		if (clazzMap != null && clz.userList != null && clz.userList.size() == clazzMap.size()) {
			ivSelectAll.setSelected(true);
		} else {
			ivSelectAll.setSelected(false);
		}
		// The listener is installed again on every bind so that it captures this row's current
		// Clazz rather than the one a recycled view showed before.
		llSelectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mark is flipped before the callback so the listener gets the new state; this
				// adapter does not change either map here.
				if (ivSelectAll.isSelected()) {
					ivSelectAll.setSelected(false);
				} else {
					ivSelectAll.setSelected(true);
				}
				if (mOnStudentViewClickListener != null) {
					mOnStudentViewClickListener.onClazzSelect(MessageClazzAdapter.this, clz, ivSelectAll.isSelected());
				}
			}
		});

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.i_msg_select_userlist, null);
		}
		GridView gvUser = (GridView) convertView.findViewById(R.id.i_msg_select_gvUserList);
		// The grid's listener is replaced on each bind so that it uses this child's groupPosition.
		gvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				View textView = view.findViewById(R.id.i_msg_select_userview_tvTitle);
				// The cell's own selected state decides whether this tap picks or unpicks the
				// user.
				if (textView.isSelected()) {
					textView.setSelected(false);
				} else {
					textView.setSelected(true);
				}
				Clazz clazz = getGroup(groupPosition);
				HashMap<String, PalmUser> clazzUserMap = MessageWriteContentAty.mClazzUserHashMapTmp.get(clazz.clazzId);
				// The per-class map is created on the first pick so the class row can count
				// selections from then on.
				if (clazzUserMap == null) {
					clazzUserMap = new HashMap<String, PalmUser>();
					MessageWriteContentAty.mClazzUserHashMapTmp.put(clazz.clazzId, clazzUserMap);
				}
				// MessageUserAdapter.getView tags every cell with its PalmUser.
				PalmUser user = (PalmUser) view.getTag();
				// Both maps change together, keeping the global set and the per-class set in step.
				// Removing the last user leaves an empty map, which the class row treats the same
				// as null.
				if (textView.isSelected()) {
					MessageWriteContentAty.mUserHashMapTmp.put(user.userId, user);
					clazzUserMap.put(user.userId, user);
				} else {
					MessageWriteContentAty.mUserHashMapTmp.remove(user.userId);
					clazzUserMap.remove(user.userId);
				}
				if (mOnStudentViewClickListener != null) {
					mOnStudentViewClickListener.onUserSelect(MessageClazzAdapter.this, user, textView.isSelected());
				}
			}
		});
		// A new grid adapter is built on every bind, so cell states are always read fresh from
		// mUserHashMapTmp.
		MessageUserAdapter adapter = new MessageUserAdapter(mContext, mOnStudentViewClickListener,
				getChild(groupPosition, childPosition));
		gvUser.setAdapter(adapter);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable as list items; taps are handled by the grid inside them.
		return false;
	}

}

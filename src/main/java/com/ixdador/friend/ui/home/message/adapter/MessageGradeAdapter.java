/*
 * Builds the outer expandable list of grades on the student picker. Each grade's single child row
 * holds a nested ExpandableListView of its classes, backed by a new MessageClazzAdapter. A list
 * nested in a list needs an explicit height, so
 * MessageWriteStudentAty.setListViewHeightBasedOnChildren is called on bind and after each expand
 * and collapse. A grade select-all tap is forwarded to the listener. refreshChild then walks the
 * attached rows and calls notifyDataSetChanged on each nested class adapter, so picked counts and
 * marks redraw after selection changes.
 */
package com.ixdador.friend.ui.home.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.Clazz;
import com.ixdador.friend.pojo.Grade;
import com.ixdador.friend.ui.home.message.MessageWriteStudentAty;
import com.ixdador.friend.ui.home.message.OnStudentViewClickListener;

import dev.adapter.DevBaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 选学生界面创建年级列表适配器
 *
 */
public class MessageGradeAdapter extends DevBaseExpandableListAdapter<Grade> {

	/**
	 * Keyed by geadeId, this holds the class adapter created most recently for each grade; every
	 * getChildView call overwrites the entry.
	 */
	HashMap<String, MessageClazzAdapter> mClazzAdapterHashMap = new HashMap<String, MessageClazzAdapter>();

	OnStudentViewClickListener mOnStudentViewClickListener;

	/**
	 * refreshChild uses this to reach the rows that are currently attached.
	 */
	private ExpandableListView mGradeExpandableListView;

	public MessageGradeAdapter(Context context, ExpandableListView v, OnStudentViewClickListener onStudentViewClickListener,
	        List<Grade> list) {
		super(context, list);
		mGradeExpandableListView = v;
		mOnStudentViewClickListener = onStudentViewClickListener;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every grade has exactly one child row, even when clazzList is null.
		return 1;
	}

	@Override
	public List<Clazz> getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).clazzList;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// childPosition is always 0, so every child id is 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final Grade grade = getGroup(groupPosition);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.i_msg_select_groupview_grade, null);
		}
		// The row is tagged with its Grade before refreshGroupView is called below, so the tag
		// matches the grade bound on this pass.
		convertView.setTag(grade);
		ImageView ivIndicator = (ImageView) convertView.findViewById(R.id.i_msg_select_groupview_clazz_ivIndicator);
		if (isExpanded) {
			ivIndicator.setSelected(true);
		} else {
			ivIndicator.setSelected(false);
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.i_msg_select_groupview_grade_tvTitle);
		if (grade.clazzList != null) {
			// For example, a grade with 5 classes is titled "name(5个班)".
			tvTitle.setText(grade.geadeName + "(" + grade.clazzList.size() + "个班)");
		} else {
			tvTitle.setText(grade.geadeName);
		}

		View llSelectAll = convertView.findViewById(R.id.i_msg_select_groupview_grade_llSelectAll);
		final View ivSelectAll = llSelectAll.findViewById(R.id.i_msg_select_groupview_grade_ivSelectAll);
		// The grade select-all mark is only flipped on a tap; this method does not work it out
		// from the selection maps.
		llSelectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ivSelectAll.isSelected()) {
					ivSelectAll.setSelected(false);
				} else {
					ivSelectAll.setSelected(true);
				}
				if (mOnStudentViewClickListener != null) {
					mOnStudentViewClickListener.onGradeSelect(MessageGradeAdapter.this, grade, ivSelectAll.isSelected());
				}
			}
		});
		// This is called after the tag, title and listener are set on the row.
		MessageWriteStudentAty.refreshGroupView(convertView);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.a_msg_selectview, null);
		}
		final ExpandableListView elv = (ExpandableListView) convertView.findViewById(R.id.a_msg_selectview_elvUserList);
		// Passing false gives nested class rows no extra left padding.
		final MessageClazzAdapter mClazzAdapter = new MessageClazzAdapter(mContext, mOnStudentViewClickListener,
				getChild(groupPosition, childPosition), false);
		mClazzAdapterHashMap.put(getGroup(groupPosition).geadeId, mClazzAdapter);
		elv.setAdapter(mClazzAdapter);
		// The nested list's height is recomputed after each expand and collapse so that the outer
		// row grows and shrinks with it.
		elv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				MessageWriteStudentAty.setListViewHeightBasedOnChildren(elv);
			}
		});

		elv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				MessageWriteStudentAty.setListViewHeightBasedOnChildren(elv);
			}
		});
		elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

				// The indicator is flipped before the default handling runs, so a group that is
				// expanded now is cleared. Returning false then lets the list expand or collapse
				// it.
				ImageView ivIndicator = (ImageView) v.findViewById(R.id.i_msg_select_groupview_clazz_ivIndicator);
				if (parent.isGroupExpanded(groupPosition)) {
					ivIndicator.setSelected(false);
				} else {
					ivIndicator.setSelected(true);
				}
				return false;
			}
		});
		// This sets the initial height for the collapsed nested list.
		MessageWriteStudentAty.setListViewHeightBasedOnChildren(elv);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Only rows attached to the outer list are visited. Rows whose first child is not an
	 * ExpandableListView, such as grade rows, are skipped.
	 */
	public void refreshChild() {
		int count = mGradeExpandableListView.getChildCount();
		if (count > 0) {
			// 循环遍历当前全部child View对象
			for (int i = 0; i < count; i++) {
				LinearLayout linearLayout = (LinearLayout) mGradeExpandableListView.getChildAt(i);
				int llchildcount = linearLayout.getChildCount();
				if (llchildcount > 0) {
					View child = linearLayout.getChildAt(0);
					if (child instanceof ExpandableListView) {
						ExpandableListView expandView = (ExpandableListView) child;
						MessageClazzAdapter adapter = (MessageClazzAdapter) expandView.getExpandableListAdapter();
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}

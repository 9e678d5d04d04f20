/*
 * Base for expandable lists whose groups are the items of a supplied list; a null list gives zero
 * groups and null for every group, and a group's id is simply its position. Child rows are left to
 * subclasses, which can use mInflater built from the given context.
 */
package dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class DevBaseExpandableListAdapter<T> extends BaseExpandableListAdapter {
	protected List<T> mList = null;
	protected Context mContext = null;
	protected LayoutInflater mInflater;

	public DevBaseExpandableListAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public T getGroup(int groupPosition) {
		return mList == null ? null : mList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

}

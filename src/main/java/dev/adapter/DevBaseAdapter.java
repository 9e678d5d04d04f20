/*
 * Holds the list behind a list adapter: count, items and ids all come from mList, and a null list
 * reads as zero items. Subclasses build rows in getView with mInflater.
 */
package dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Items come from mList. getView is left to subclasses.
 */
public abstract class DevBaseAdapter<T> extends BaseAdapter {
	protected List<T> mList = null;
	protected Context mContext = null;
	protected LayoutInflater mInflater;

	public DevBaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when the list is reordered.
		return position;
	}

	public void clearDataSource() {
		if (mList != null) {
			mList.clear();
		}
	}
}

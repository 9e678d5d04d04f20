/*
 * Lists announcement categories. Each row reads "type name(item name)": the type name comes from
 * SchoolAnnounceListAty.getAnnounceTypeName for the item's type, followed by its itemName in
 * parentheses.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.AnnounceSelect;
import com.ixdador.friend.ui.home.announce.SchoolAnnounceListAty;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class AnnounceTypeAdapter extends DevBaseAdapter<AnnounceSelect> {

	public AnnounceTypeAdapter(Context context, List<AnnounceSelect> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnnounceSelect at = getItem(position);
		TextView tvAnnounce;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school_announce, null);
			tvAnnounce = (TextView) convertView.findViewById(R.id.i_school_announce_tvAnnounce);
			// The row's tag is the TextView itself rather than a holder object. Recycled rows cast
			// the tag straight back to TextView, so the two must stay in step.
			convertView.setTag(tvAnnounce);
		} else {
			tvAnnounce = (TextView) convertView.getTag();
		}
		tvAnnounce.setText(SchoolAnnounceListAty.getAnnounceTypeName(at.type) + "(" + at.itemName + ")");
		return convertView;
	}

}

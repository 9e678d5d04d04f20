/*
 * Lists AttendTerm entries by term name in a plain list view and reuses recycled rows through a
 * holder stored as the view's tag.
 */
package com.ixdador.friend.adapter.attend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.AttendTerm;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class TermListAdapter extends DevBaseAdapter<AttendTerm> {
    public TermListAdapter(Context context, List<AttendTerm> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row shows only the term name, set into its single text view.
        String data = getItem(position).termName;
        UserListViewHolder holder;
        // Only a new row inflates the layout and looks up its text view. The holder is kept as the
        // view's tag, so later reuses skip both steps.
        if (convertView == null) {
            holder = new UserListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
            convertView.setTag(holder);
        } else {
            holder = (UserListViewHolder) convertView.getTag();
        }
        holder.tvContent.setText(data);
        return convertView;
    }

    /**
     * Caches the row's one text view between reuses.
     */
    public class UserListViewHolder {
        TextView tvContent;
    }
}

/*
 * Lists gate entry and exit Records, one i_inandout_record row each, showing name, phone, time and
 * direction. getView uses the holder pattern: a row is inflated once, its views are cached in a
 * RecordHolder stored as the tag, and later reuses only rebind text and colour. Status 1 is shown
 * as entering and every other status as leaving.
 */
package com.ixdador.friend.adapter.inandout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.inandout.Record;

import dev.adapter.DevBaseAdapter;

import java.util.List;

/**
 * 描述：进校记录
 */

public class RecordItemAdapter extends DevBaseAdapter<Record> {
    public RecordItemAdapter(Context context, List<Record> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final RecordHolder holder;
        Record item = getItem(position);

        // The five view lookups run only for newly inflated rows. Recycled rows take them from the
        // tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_inandout_record, null);
            holder = new RecordHolder();

            holder.img = (TextView) convertView.findViewById(R.id.img);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_outlet = (TextView) convertView.findViewById(R.id.tv_outlet);

            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        holder.tv_name.setText(item.realName);
        holder.tv_time.setText(item.createTime);
        // The phone number is shown in the tv_content view.
        holder.tv_content.setText(item.phone);
        // For example, status 1 shows "进" (in) on the app colour with "从校门进", while status 0 or
        // any other value shows "出" (out) on green.
        if (item.status == 1) {
            holder.tv_outlet.setText("从校门进");
            holder.img.setText("进");
            holder.img.setBackgroundColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            holder.tv_outlet.setText("从校门出");
            holder.img.setText("出");
            holder.img.setBackgroundColor(mContext.getResources().getColor(R.color.green));
        }

        // Keeps the bound Record on the holder, so code holding the row view can get the record
        // back from its tag.
        holder.message = item;

        return convertView;
    }

    /**
     * Holds the cached views of one row, plus the record it last displayed.
     */
    public class RecordHolder {

        /**
         * Replaced on every bind, so it always matches what the row is currently showing.
         */
        public Record message;

        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
        TextView tv_outlet;
        TextView img;
    }
}

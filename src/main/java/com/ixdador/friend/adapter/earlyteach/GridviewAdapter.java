/*
 * Binds Classify choices to leavelable_item cells, drawing each in an orange highlighted or a gray
 * plain style from its checked flag. The flag is set outside this adapter; getView only reads it,
 * and as a side effect adds or removes the choice's text in saveList. So getSaveList matches the
 * flags only for cells drawn since their flag last changed, and callers must redraw the grid after
 * changing flags before reading it.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.earlyteach.Classify;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of filter choices. A checked Classify is drawn highlighted; the texts of the checked
 * choices shown so far are kept in saveList.
 */
public class GridviewAdapter extends BaseAdapter {
    private List<Classify> datalist;
    private List<String> saveList = new ArrayList<>();
    Context context;

    public GridviewAdapter(List<Classify> datalist, Context context) {
        this.datalist = datalist;
        this.context = context;
    }

    public List<String> getSaveList() {
        return saveList;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Classify getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.leavelable_item, null);
            holder.tvreason = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.llall = (RelativeLayout) convertView.findViewById(R.id.ll_all);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        Classify classify = getItem(position);
        holder.tvreason.setText(classify.getStr());
        if (classify.isChecked()) {
            // The contains check keeps one entry per text; choices sharing a text share that
            // entry, and whichever is drawn last decides whether it stays.
            if (!saveList.contains(classify.getStr())) {
                saveList.add(classify.getStr());
            }
            // Both branches set background and text colour, so a recycled cell never keeps the
            // other state's look.
            holder.llall.setBackgroundResource(R.drawable.buyhour_check);
            holder.tvreason.setTextColor(Color.rgb(247, 141, 23));
        } else {
            saveList.remove(classify.getStr());
            holder.llall.setBackgroundResource(R.drawable.bg_common_hour);
            holder.tvreason.setTextColor(Color.rgb(153, 153, 153));
        }
        return convertView;
    }

    class MyViewHolder {
        public TextView tvreason;
        public RelativeLayout llall;
    }
}

/*
 * Shows leave-reason labels as toggleable rows and records which ones the user picks. datalist and
 * idlist are parallel lists indexed by position. getView binds each row and sets a click handler
 * that either opens a popup to add a custom label, when the row is the trailing entry, or toggles
 * the label. Selection lives in three lists the handler keeps in step: every selected text, the
 * ids of selected entries whose id is not -1, and the texts of selected entries with id -1.
 */
package com.ixdador.friend.ui.earlyteach.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdador.friend.R;
import com.ixdador.friend.widget.EditCustomLabelPopupView;

import java.util.ArrayList;
import java.util.List;

public class LeaveLabelTeacherAdapter extends BaseAdapter {

    /**
     * Stored by reference, so adding a custom label also grows the caller's list.
     */
    private List<String> datalist;
    private List<String> selectedlist = new ArrayList<String>();
    private List<String> customlabellist = new ArrayList<String>();
    private List<Integer> idlist = new ArrayList<Integer>();
    private List<Integer> idselectedlistlist = new ArrayList<Integer>();
    Context context;

    /**
     * getView reads idlist at every position of datalist, so idlist must be at least as long or
     * binding throws IndexOutOfBoundsException.
     */
    public LeaveLabelTeacherAdapter(List<String> datalist, List<Integer> idlist, Context context){

        this.datalist = datalist;
        this.idlist = idlist;
        this.context = context;

    }

    /**
     * Returns the live list rather than a copy, so later clicks keep changing what the caller
     * holds.
     */
    public List getReason() {
        return selectedlist;
    }

    public List getcustomlabellist() {
        return customlabellist;
    }

    public List getIdlist() {
        return idselectedlistlist;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public String getItem(int position) {
        return datalist.get(position);
    }

    public Integer getIdItem(int position) {
        return idlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Captured per bind so the click handler acts on this row's text and id.
        final String combo = getItem(position);
        final int id = getIdItem(position);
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

        // Replaced on every bind, because a recycled view would otherwise still toggle the row it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the last entry is the "add custom label" item
                if (combo.equals(datalist.get(datalist.size()-1))) {
                    final EditCustomLabelPopupView mPopupView = new EditCustomLabelPopupView(context,new EditCustomLabelPopupView.OnInputListener() {
                        @Override
                        public void onInput(String inputContent) {
                            // Accepts 1 to 6 characters; an empty string or "abcdefg" (7) only
                            // shows the toast and leaves both lists unchanged.
                            if(TextUtils.isEmpty(inputContent) || (inputContent.length()>6)) {
                                Toast.makeText(context,"请输入少于6个字的新标签",Toast.LENGTH_SHORT).show();
                            } else {
                                // With datalist [A, B, +] and idlist [1, 2, x], the result is [A,
                                // B, new, +] and [1, 2, x, -1], so the new label keeps the id the
                                // add item had at that index.
                                datalist.set(datalist.size()-1,inputContent);
                                datalist.add("+自定义");
                                idlist.add(-1);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    mPopupView.setHint("请输入少于6个字的新标签");
                    mPopupView.setToastMessage("请输入少于6个字的新标签");
                    mPopupView.show();
                } else {
                    if (selectedlist.contains(combo)) {
                        // Entries with id -1 are tracked by text, all others by id.
                        if(id == -1){
                            if(customlabellist.contains(combo)){
                                customlabellist.remove(combo);
                            }
                            }else{
                                // Integer.valueOf makes this remove(Object), dropping the id
                                // value; a plain int would remove by index instead.
                                idselectedlistlist.remove(Integer.valueOf(id));
                            }
                        selectedlist.remove(combo);
                    } else {
                        if(id == -1){
                            customlabellist.add(combo);
                        }else{
                            idselectedlistlist.add(Integer.valueOf(id));
                        }
                        selectedlist.add(combo);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        holder.tvreason.setText(datalist.get(position));
        // Both branches set background and text color, since a recycled view keeps whatever its
        // previous row set.
        if (selectedlist.contains(combo)) {
            holder.llall.setBackgroundResource(R.drawable.buyhour_check);
            holder.tvreason.setTextColor(Color.rgb(247, 141, 23));
        } else {
            holder.llall.setBackgroundResource(R.drawable.bg_common_hour);
            holder.tvreason.setTextColor(Color.rgb(153, 153, 153));
        }
        return convertView;
    }
    class MyViewHolder{
        public TextView tvreason;
        public RelativeLayout llall;
    }
}

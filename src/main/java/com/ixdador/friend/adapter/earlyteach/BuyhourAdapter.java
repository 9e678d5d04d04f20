/*
 * Lists purchasable class-hour packages (Combo) in an AdapterView and lets the user pick at most
 * one. Tapping a row toggles it in selectedlist: tapping the picked row clears the selection, and
 * tapping another row replaces it. Each tap calls notifyDataSetChanged, so every visible row is
 * redrawn in the orange selected style or the grey default.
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
import com.ixdador.friend.bean.Combo;

import java.util.ArrayList;
import java.util.List;

public class BuyhourAdapter extends BaseAdapter {
    private List<Combo> datalist;
    /**
     * Holds zero or one Combo. It is checked with contains and remove, so matching relies on
     * Combo.equals.
     */
    private List<Combo> selectedlist =new ArrayList<>();
    Context context;

    public BuyhourAdapter(List<Combo> listdata,Context context){
        this.datalist=listdata;
        this.context=context;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Combo getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listener below refers to this position's package.
        final Combo combo = getItem(position);
        MyViewHolder holder=null;
        if(convertView==null){
            holder=new MyViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.buyclasshour_item,null);
            holder.mprice=convertView.findViewById(R.id.tv_priceinfo);
            holder.hournum=convertView.findViewById(R.id.tv_hournum);
            holder.llall=convertView.findViewById(R.id.ll_all);
            holder.price=convertView.findViewById(R.id.tv_price);
            holder.priceunit=convertView.findViewById(R.id.tv_priceunit);
            convertView.setTag(holder);
        }else {
            holder=(MyViewHolder)convertView.getTag();
        }
        // Set on every call, not only on inflate, so a recycled view toggles the package it now
        // shows rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedlist.contains(combo)) {
                    selectedlist.remove(combo);
                } else{
                    // Clearing first keeps at most one package selected.
                    selectedlist.clear();
                    selectedlist.add(combo);
                }
                notifyDataSetChanged();//getview会重新调用刷新
            }
        });
        // Price and hours are whole numbers; for example, a creditHour of 20 shows "20课时".
        holder.mprice.setText(Integer.toString(datalist.get(position).price));
        holder.hournum.setText(Integer.toString(datalist.get(position).creditHour)+"课时");
        // Both branches set the background and every text colour, so a recycled row never keeps
        // the style of the package it showed before.
        if(selectedlist.contains(combo)){
            holder.llall.setBackgroundResource(R.drawable.buyhour_check);
            holder.mprice.setTextColor(Color.rgb(247, 141, 23));
            holder.hournum.setTextColor(Color.rgb(247, 141, 23));
            holder.price.setTextColor(Color.rgb(247, 141, 23));
            holder.priceunit.setTextColor(Color.rgb(247, 141, 23));
        }else {
            holder.llall.setBackgroundResource(R.drawable.bg_common_hour);
            holder.mprice.setTextColor(Color.rgb(102, 102, 102));
            holder.hournum.setTextColor(Color.rgb(102, 102, 102));
            holder.price.setTextColor(Color.rgb(102, 102, 102));
            holder.priceunit.setTextColor(Color.rgb(102, 102, 102));
        }

        return convertView;
    }
    class MyViewHolder{
        public TextView mprice,hournum,price,priceunit;
        public RelativeLayout llall;
    }
}

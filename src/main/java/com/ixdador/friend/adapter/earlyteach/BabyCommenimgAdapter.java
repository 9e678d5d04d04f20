/*
 * Supplies a grid or list with one image per drawable resource id in the given array. Each
 * inflated cell is reused through a holder stored as its tag. The item is the resource id itself,
 * and the item id is the position.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdador.friend.R;

public class BabyCommenimgAdapter extends BaseAdapter {
    // 定义Context
    Context context;
    private int[] commendimg;

    public BabyCommenimgAdapter(int[] commendimg, Context ctx){
        this.commendimg=commendimg;
        this.context=ctx;
    }

    @Override
    public int getCount() {
        return commendimg.length;
    }

    @Override
    public Object getItem(int position) {
        return commendimg[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder=null;
        if(convertView==null){
            holder=new MyViewHolder();
            convertView=LayoutInflater.from(context).inflate( R.layout.f_babycommedimg_item,null);
            holder.commend=convertView.findViewById(R.id.tv_commend);

            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }else {
            holder=(MyViewHolder)convertView.getTag();
        }
        if(commendimg!=null && commendimg.length>0){
                // The image is set on both new and recycled cells, so a reused cell shows this
                // position's image instead of its old one.
                holder.commend.setImageResource(commendimg[position]);
        }
        return convertView;
    }
    class MyViewHolder{
        public ImageView commend;
    }
}

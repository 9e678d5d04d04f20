/*
 * Shows a list of children, each row with a photo, name, age and gender icon, built from four
 * parallel lists read at the same position. Photos load through DownImageFromNet.DownImage tasks
 * kept on each view holder, so a reused holder can drop the task it started for an earlier row. A
 * click on a row is passed to an optional OnItemClickListener as the position it was bound at.
 */
package com.ixdador.friend.ui.earlyteach.ChildrenTest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;

import dev.widget.DevImageView;

import java.util.List;

public class ChildrenListAdapter extends RecyclerView.Adapter<ChildrenListAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> logolist;
    private List<String> childnamelist;
    private List<String> boyorgirllist;
    private List<String> agelist;
    public ChildrenListAdapter(Context context , List<String> logolist, List<String> childnamelist,List<String> boyorgirllist,List<String> agelist){
        mContext=context;
        this.logolist=logolist;
        this.childnamelist=childnamelist;
        this.boyorgirllist=boyorgirllist;
        this.agelist=agelist;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // childnamelist sets the row count; the other three lists are read at the same position
        // and must be at least as long.
        return childnamelist.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // RecyclerView reuses holders across positions, so the task started for this holder's
        // previous row is cancelled and cleared before this row's photo is chosen.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        // A null URL shows the built-in baby picture and starts no task, so logoTask stays null
        // for this row.
        if(logolist.get(position)==null){
            holder.logo.setImageResource(R.drawable.baby_3x);
        } else{
            holder.logoTask = new DownImageFromNet.DownImage(holder.logo);
            holder.logoTask.execute(logolist.get(position));
        }

        // Only null or exactly "Female" picks the female icon; any other value, including "female"
        // in lower case, picks the male icon.
        if(boyorgirllist.get(position) == null || boyorgirllist.get(position).equals("Female")){
            holder.boyorgirl.setImageResource(R.drawable.ic_female);
        } else{
            holder.boyorgirl.setImageResource(R.drawable.ic_male);
        }

        // Visibility is set in both branches because a reused holder may still have the age hidden
        // from an earlier row.
        if(agelist.get(position) == null){
            holder.age.setVisibility(View.GONE);
        } else{
            holder.age.setVisibility(View.VISIBLE);
            holder.age.setText(agelist.get(position));
        }
        holder.childname.setText(childnamelist.get(position));


        // The handler is attached only if a listener exists at bind time, so a listener set later
        // reaches only rows bound after that; the position passed is the one captured at this
        // bind.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public ChildrenListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.children_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        DownImageFromNet.DownImage logoTask;
        DevImageView logo;
        TextView childname;
        TextView age;
        ImageView boyorgirl;
        public MyViewHolder(View view) {
            super(view);
            logo = (DevImageView) view.findViewById(R.id.iv_logo);
            childname = (TextView) view.findViewById(R.id.tv_childname);
            boyorgirl = (ImageView) view.findViewById(R.id.iv_boyorgirl);
            age = (TextView) view.findViewById(R.id.tv_age);
        }
    }

    /**
     * 定义接口
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * 定义一个成员变量
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * 设置ItemClick的监听器
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}

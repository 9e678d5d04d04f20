/*
 * Lists leave requests, each row showing course name and theme, a status label, a time and a
 * reason from one LeaveHistory entry. Status 3 and 2 give the rejected and approved labels, and
 * any other value gives the applied label; only status 2 also changes the label's border and text
 * colour. Each view holder saves the label's layout background and colours when it is created, and
 * every bind restores them first, so a recycled row does not keep the approved styling. Clicks go
 * to an optional OnItemClickListener with the bound position.
 */
package com.ixdador.friend.ui.earlyteach.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.course.LeaveHistory;

import java.util.ArrayList;
import java.util.List;

public class LeaveHistoryAdapter extends RecyclerView.Adapter<LeaveHistoryAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The initial empty list is replaced by the constructor's argument, which is kept by
     * reference.
     */
    List<LeaveHistory> leaveHistoryList = new ArrayList<>();

    public LeaveHistoryAdapter(Context context, List<LeaveHistory> leaveHistoryList){
        mContext=context;
        this.leaveHistoryList=leaveHistoryList;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return leaveHistoryList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Restoring the defaults before the status check undoes the border and purple text a
        // status 2 row may have left on this reused holder; without it a later status 3 row could
        // show them.
        holder.tv_classstate.setBackgroundDrawable(holder.defaultStateBackground);
        holder.tv_classstate.setTextColor(holder.defaultStateColors);
        // For example status 3 shows 审核不通过 with the default look, status 2 shows 审核已通过 restyled,
        // and 0, 1 or any other value shows 申请请假.
        if(leaveHistoryList.get(position).status == 3){
            // Name and theme are joined with one space, so "Art" and "Colours" give "Art Colours".
            holder.tv_classname.setText(leaveHistoryList.get(position).courseName+" "+leaveHistoryList.get(position).theme);
            holder.tv_classstate.setText("审核不通过");
            holder.tv_time.setText(leaveHistoryList.get(position).time);
            holder.tv_reason.setText(leaveHistoryList.get(position).reason);
        }else if(leaveHistoryList.get(position).status == 2)
        {
            holder.tv_classname.setText(leaveHistoryList.get(position).courseName+" "+leaveHistoryList.get(position).theme);
            holder.tv_classstate.setText("审核已通过");
            holder.tv_time.setText(leaveHistoryList.get(position).time);
            holder.tv_reason.setText(leaveHistoryList.get(position).reason);
            holder.tv_classstate.setBackgroundResource(R.drawable.bg_classstate_reduce);//设置边框
            holder.tv_classstate.setTextColor(Color.rgb(142,84,163));//设置字体颜色
        }else{
            holder.tv_classname.setText(leaveHistoryList.get(position).courseName+" "+leaveHistoryList.get(position).theme);
            holder.tv_classstate.setText("申请请假");
            holder.tv_time.setText(leaveHistoryList.get(position).time);
            holder.tv_reason.setText(leaveHistoryList.get(position).reason);

        }


            // Attached only when a listener exists at bind time; the position reported is the one
            // from this bind.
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.leavehistory_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_classname;
        TextView tv_classstate;
        TextView tv_time;
        TextView tv_reason;
        Drawable defaultStateBackground;
        ColorStateList defaultStateColors;

        public MyViewHolder(View view) {
            super(view);
            tv_classname = (TextView) view.findViewById(R.id.tv_classname);
            tv_classstate = (TextView) view.findViewById(R.id.tv_classstate);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_reason = (TextView) view.findViewById(R.id.tv_reason);
            // Read once here, before any bind changes them, so they hold the layout's own styling
            // that each bind restores.
            defaultStateBackground = tv_classstate.getBackground();
            defaultStateColors = tv_classstate.getTextColors();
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

/*
 * Shows one row per reservation with a class name, status badge, time, reason and child name, read
 * from parallel lists at the same position. The row count comes from classnamelist. Each holder
 * keeps the badge's layout background and colours, and every bind restores them before status 2
 * alone applies the purple badge. Statuses other than 2 and 3 are labelled "等待审核".
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine.adapter;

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

import java.util.List;

public  class TeacherReserveManageAdapter extends RecyclerView .Adapter<TeacherReserveManageAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Each list must hold at least classnamelist.size() entries, because all of them are read at
     * the same position.
     */
    List<String> classnamelist,timelist,reasonlist,childnamelist;
    List<Integer> classstatelist;

    public TeacherReserveManageAdapter(Context context,List<String> classnamelist,List<Integer> classstatelist,List<String> timelist
                                       ,List<String> reasonlist,List<String> childnamelist){
        this.mContext=context;
        this.classnamelist=classnamelist;
        this.classstatelist=classstatelist;
        this.timelist=timelist;
        this.reasonlist=reasonlist;
        this.childnamelist=childnamelist;
        this.inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return classnamelist.size();
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, final int position) {

        // Resets the badge to its layout defaults, so a holder reused from a status-2 row does not
        // keep the purple style on a row with a different status.
        holder.tv_classstate.setBackgroundDrawable(holder.defaultStateBackground);
        holder.tv_classstate.setTextColor(holder.defaultStateColors);
        // Status 3 maps to "不通过" and status 2 maps to "通过". Any other value, for example 1, maps
        // to "等待审核". A null status throws NullPointerException when it is unboxed.
        if (classstatelist.get(position)==3){
            holder.tv_classname.setText(classnamelist.get(position));
            holder.tv_classstate.setText("不通过");
            holder.tv_time.setText(timelist.get(position));
            holder.tv_reason.setText(reasonlist.get(position));
            holder.tv_childname.setText(childnamelist.get(position));

        }else {
            if (classstatelist.get(position)==2){
                holder.tv_classname.setText(classnamelist.get(position));
                holder.tv_classstate.setText("通过");
                holder.tv_time.setText(timelist.get(position));
                holder.tv_reason.setText(reasonlist.get(position));
                holder.tv_childname.setText(childnamelist.get(position));
                // The purple text is rgb(142,84,163), paired with the bg_classstate_reduce badge.
                // The reset at the top of the next bind undoes both.
                holder.tv_classstate.setBackgroundResource(R.drawable.bg_classstate_reduce);
                holder.tv_classstate.setTextColor(Color.rgb(142,84,163));
            }else {
                holder.tv_classname.setText(classnamelist.get(position));
                holder.tv_classstate.setText("等待审核");
                holder.tv_time.setText(timelist.get(position));
                holder.tv_reason.setText(reasonlist.get(position));
                holder.tv_childname.setText(childnamelist.get(position));
            }
        }
        // The row click handler is set only if a listener was registered before this bind, and it
        // reports the position captured at bind time.
        if(mOnItemClickListener!=null){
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
        View view=inflater.inflate(R.layout.teacher_reserve_manage_item,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_classname,tv_classstate,tv_time,tv_reason,tv_childname;
        /**
         * Captured from the freshly inflated layout so that onBindViewHolder can restore the
         * badge's original look.
         */
        Drawable defaultStateBackground;
        ColorStateList defaultStateColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_classname= (TextView) itemView.findViewById(R.id.tv_classname);
            tv_classstate= (TextView) itemView.findViewById(R.id.tv_classstate);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            tv_reason= (TextView) itemView.findViewById(R.id.tv_reason);
            tv_childname= (TextView) itemView.findViewById(R.id.tv_childname);
            defaultStateBackground=tv_classstate.getBackground();
            defaultStateColors=tv_classstate.getTextColors();

        }
    }
    public interface OnItemClickListener{
        void onClick(int position);
    }
    OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
}

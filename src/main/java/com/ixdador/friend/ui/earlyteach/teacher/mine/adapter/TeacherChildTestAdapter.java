/*
 * Adapter that shows one row per ChildTest from the list passed in, with photo, name, sex icon,
 * date, parent details and a status label. Each bind cancels the holder's earlier image download,
 * then either starts a new one or sets a default image. A click on a row reports its position and
 * view to a listener set through setOnItemClickListener.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.course.ChildTest;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;

import java.util.List;

public class TeacherChildTestAdapter extends RecyclerView.Adapter<TeacherChildTestAdapter.MyViewHolder>{
    private Context mContext;
    /**
     * The list is held by reference as passed in; a null list counts as zero rows.
     */
    private List<ChildTest> childlist;
    private LayoutInflater inflater;
    public TeacherChildTestAdapter(Context context, List<ChildTest> childlist) {
        mContext=context;
        this.childlist=childlist;

        inflater= LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return  childlist!=null?childlist.size():0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A recycled holder may still have a download running for the row it showed before. That
        // download is cancelled and cleared so it no longer belongs to the new row.
        if (holder.imageTask != null) {
            holder.imageTask.cancel(true);
            holder.imageTask = null;
        }
        // A null URL uses the default drawable and starts no download, so imageTask stays null.
        if (childlist.get(position).childImgUrl==null){
            holder.logo.setImageResource(R.drawable.dinosaur);
        }else {
            holder.imageTask = new DownImageFromNet.DownImage(holder.logo);
            holder.imageTask.execute(childlist.get(position).childImgUrl);
        }
        holder.childname.setText(childlist.get(position).childName);
        // A null sex shows the female icon, as does "Female"; any other value shows the male icon.
        if(childlist.get(position).childSex==null||childlist.get(position).childSex.equals("Female")){
            holder.boyorgirl.setImageResource(R.drawable.ic_female);
        }else {
            holder.boyorgirl.setImageResource(R.drawable.ic_male);
        }
        holder.time.setText(childlist.get(position).applyDate);
        holder.account.setText("账号："+childlist.get(position).parentPhone);
        holder.parent.setText("家长："+childlist.get(position).parentName);
        // Status 1 reads as waiting for assessment in the app color; any other value reads as
        // assessed.
        if(childlist.get(position).status==1){
            holder.status.setText("待测评");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.app_color));
        }else {
            holder.status.setText("已测评");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.c_et_courseinfo));
        }
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again. The position passed is the one at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(position,v);
                }
            });

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.teacher_childtest_item,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onClick(int position, View view);
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView logo,boyorgirl;
        TextView childname,time,account,parent,status;
        /**
         * Download started for this holder's photo, kept so the next bind can cancel it.
         */
        DownImageFromNet.DownImage imageTask;
        public MyViewHolder(View itemView) {
            super(itemView);
            logo=itemView.findViewById(R.id.iv_logo);
            childname=itemView.findViewById(R.id.tv_childname);
            boyorgirl=itemView.findViewById(R.id.iv_boyorgirl);
            time=itemView.findViewById(R.id.tv_time);
            account=itemView.findViewById(R.id.tv_account);
            parent=itemView.findViewById(R.id.tv_parent);
            status=itemView.findViewById(R.id.status);

        }
    }

}

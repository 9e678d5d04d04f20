/*
 * Lists signed-up course entries from a list of BookClassAll beans. Each row loads the course icon
 * from its URL and shows the title, teacher, lesson time and child name. The row's order button
 * opens OrderConfirmActivity with that entry when the entry has a lesson, and shows a not-started
 * toast otherwise. Binding cancels any icon download still attached to a recycled holder before
 * starting a new one. An optional listener set through setOnItemClickListener receives taps on the
 * whole row.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.course.BookClassAll;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.earlyteach.OrderConfirmActivity;

import java.util.ArrayList;
import java.util.List;

public class AlreadySignAdapter extends RecyclerView.Adapter<AlreadySignAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this empty default with the caller's list and keeps it by
     * reference, so row count and contents follow that list.
     */
    List<BookClassAll> bookClassAllList = new ArrayList<>();
    private LayoutInflater inflater;
    OnItemClickListener mOnItemClickListener;

    public AlreadySignAdapter(Context context,  List<BookClassAll> bookClassAllList) {
        this.mContext = context;
        this.bookClassAllList =bookClassAllList;
        this.inflater = LayoutInflater.from(mContext);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The icon download currently running for this holder, kept so the next bind can cancel
         * it.
         */
        DownImageFromNet.DownImage logoTask;
        ImageView logo;
        TextView classtitle;
        TextView classfrom;
        TextView classtime;
        TextView babyname;
        Button   order;
        public MyViewHolder(View view) {
            super(view);
            logo=view.findViewById(R.id.iv_logo);
            classtitle=view.findViewById(R.id.tv_classtitle);
            classfrom=view.findViewById(R.id.tv_classfrom);
            classtime=view.findViewById(R.id.tv_classtime);
            babyname=view.findViewById(R.id.tv_babyname);
            order=view.findViewById(R.id.bt_order);
            // Only the order button is routed to this holder's onClick; the row itself is wired in
            // onBindViewHolder.
            order.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looks up the entry with getAdapterPosition at tap time rather than using the bound
            // position, so it follows inserts and removals made since binding.
            if(v.getId() == R.id.bt_order){
                if(bookClassAllList.get(getAdapterPosition()).lesson != null){
                    Intent intent = new Intent(mContext,OrderConfirmActivity.class);
                    // The whole bean is passed as an extra, which needs BookClassAll to be
                    // Serializable or Parcelable.
                    intent.putExtra("bookClassAll",bookClassAllList.get(getAdapterPosition()));
                    mContext.startActivity(intent);
                }else {
                    Toast.makeText(mContext,"尚未开课，敬请期待。",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(mContext,"item" + getAdapterPosition(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getItemCount() {
        return bookClassAllList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A recycled holder may still have a download running for its previous row. Cancelling
        // that task and clearing the reference before starting the new one keeps one task per
        // holder.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        holder.logoTask = new DownImageFromNet.DownImage(holder.logo);
        // courseDTO is dereferenced without a check, so every entry needs a non-null courseDTO.
        holder.logoTask.execute(bookClassAllList.get(position).courseDTO.iconUrl);
        holder.classtitle.setText(bookClassAllList.get(position).courseDTO.name);
        holder.classfrom.setText("老师："+bookClassAllList.get(position).courseDTO.teacherName);
        // A null lesson marks a course that has not started; the time line then shows the same
        // notice the order button toasts.
        if(bookClassAllList.get(position).lesson != null){
        holder.classtime.setText("时间："+bookClassAllList.get(position).lesson.time);
        }else {
            holder.classtime.setText("尚未开课，敬请期待。");
        }
        holder.babyname.setText("宝宝："+bookClassAllList.get(position).childName);
        // The listener is read at bind time, so one set after rows are shown applies only once
        // those rows are rebound.
        if(mOnItemClickListener != null){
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
        View view = inflater.inflate(R.layout.alreadysign_item, parent, false);
        return new MyViewHolder(view);
    }

    public interface OnItemClickListener{
        void onClick(int pos);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}

/*
 * Adapter that shows one lesson per row from six parallel lists given to the constructor, where
 * the same index in each list describes the same lesson. Binding cancels the holder's earlier logo
 * download, starts one for the row's logo URL, and fills the title, time and student count. It
 * then sets the order button to a pending or done state from the type list. Row clicks report only
 * the position to a listener set through setOnItemClickListener.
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
import com.ixdador.friend.tools.imageloader.DownImageFromNet;

import java.util.List;

public class TeacherClassSummaryAdapter extends RecyclerView.Adapter<TeacherClassSummaryAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> logolist;
    private List<String> titlelist;
    private List<String> timelist;
    private List<Integer> lessonidlist;
    private List<Integer> typelist;
    private List<String> numlist;
    private LayoutInflater inflater;
    /**
     * The arguments come in a different order from the fields: after the time list come the num,
     * type and lesson id lists.
     */
    public TeacherClassSummaryAdapter(Context context, List<String> logolist, List<String> titlelist, List<String> timelist,List<String> numlist,List<Integer>typelist,List<Integer> lessonidlist) {
        mContext=context;
        this.logolist=logolist;
        this.titlelist=titlelist;
        this.timelist=timelist;
        this.lessonidlist=lessonidlist;
        this.numlist=numlist;
        this.typelist=typelist;

        inflater= LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The row count comes from titlelist alone, so the logo, time, num and type lists must be
        // at least as long, or binding throws an index error.
        return titlelist.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Stops a logo download still running for the row this recycled holder showed before.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        // Unlike the child adapter, this starts a download for each row's URL and never sets a
        // default image.
        holder.logoTask = new DownImageFromNet.DownImage(holder.logo);
        holder.logoTask.execute(logolist.get(position));
        holder.classtitle.setText(titlelist.get(position));
        holder.classfrom.setText("时间："+timelist.get(position));
        holder.classtime.setText("学生："+numlist.get(position)+"人");
        // The baby name view is hidden on every row.
        holder.babyname.setVisibility(View.GONE);
        // Type 1 marks a lesson still to be summarized: white text on a purple, enabled button.
        // Any other type shows a gray, disabled done state. Row clicks are set on itemView, not on
        // this button, so they still fire for done rows.
        if(typelist.get(position)==1){
            holder.order.setText("待总结");
            holder.order.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.order.setBackgroundResource(R.drawable.btn_purple);
            holder.order.setEnabled(true);
        }else {
            holder.order.setText("已总结");
            holder.order.setTextColor(mContext.getResources().getColor(R.color.app_color));
            holder.order.setBackgroundResource(R.drawable.btn_gray);
            holder.order.setEnabled(false);
        }
        // The listener is read at bind time, so a listener set later reaches only rows bound
        // afterwards.
        if (mOnItemClickListener != null) {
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
        View view=inflater.inflate(R.layout.class_summary_item,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Logo download for this holder, kept so the next bind can cancel it.
         */
        DownImageFromNet.DownImage logoTask;
        ImageView logo;
        TextView classtitle,classfrom,classtime,babyname,order;
        public MyViewHolder(View itemView) {
            super(itemView);
            logo=itemView.findViewById(R.id.iv_logo);
            classtitle=itemView.findViewById(R.id.tv_classtitle);
            classfrom=itemView.findViewById(R.id.tv_classfrom);
            classtime=itemView.findViewById(R.id.tv_classtime);
            babyname=itemView.findViewById(R.id.tv_babyname);
            order=itemView.findViewById(R.id.bt_order);

        }
    }
}

/*
 * Lists finished courses in rows built from the alreadysign_item layout, fed by parallel string
 * lists indexed by row position. Each bind cancels the holder's previous logo download, starts a
 * new one for the row's URL, and fills title, teacher, time and baby-name text with fixed Chinese
 * prefixes. The layout's order button is hidden for these rows. The row count comes from the title
 * list, so the logo, teacher, time and baby-name lists must be at least as long.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;

import java.util.List;

/**
 * 已结课
 */

public class EndCourseAdapter extends RecyclerView.Adapter<EndCourseAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> logolist;
    private List<String> classtitledata;
    private List<String> classfromdata;
    private List<String> classtimedata;
    private List<String> babynamedata;
    private List<String> typedata;
    private List<String> classroomdata;
    private List<String> babyheaddata;
    private int[] logo;
    OnItemClickListener mOnItemClickListener;

    public EndCourseAdapter(Context context, List<String> logolist, List<String> classtitle, List<String> classfrom, List<String> classtime,List<String> babyname,List<String> type,List<String> classroom,List<String> babyhead) {
        this.mContext = context;
        this.logolist=logolist;
        this.classtitledata=classtitle;
        this.classfromdata=classfrom;
        this.classtimedata=classtime;
        this.babynamedata=babyname;
        this.typedata=type;
        this.classroomdata=classroom;
        this.babyheaddata=babyhead;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The title list alone sets the count; a shorter companion list makes get(position) throw
        // during binding.
        return classtitledata.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A recycled holder may still have a download running for the row it showed before; it is
        // cancelled and the reference dropped before a new download is tied to the same ImageView.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        holder.logoTask = new DownImageFromNet.DownImage(holder.logo);
        // The URL is read at the bound position, so logolist must follow the same order as the
        // title list.
        holder.logoTask.execute(logolist.get(position));
        holder.classtitle.setText(classtitledata.get(position));
        holder.classfrom.setText("老师："+classfromdata.get(position));
        holder.classtime.setText("时间："+classtimedata.get(position));
        holder.babyname.setText("宝宝："+babynamedata.get(position));
        // alreadysign_item is shared with ReservedCourseAdapter, which shows this button as a
        // leave button; GONE here also frees the space it would take.
        holder.order.setVisibility(View.GONE);
        //若已设置单击监听
        if (mOnItemClickListener != null) {
            //传递一个单击事件，利用接口
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //将position传递给监听器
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
    //设置单击事件监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    //单击事件接口方法
    public interface OnItemClickListener{
        void onClick(int position);
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the download started by this holder's last bind, so the next bind can cancel it.
         */
        DownImageFromNet.DownImage logoTask;
        ImageView logo;
        TextView classtitle;
        TextView classfrom;
        TextView classtime;
        TextView babyname;
        Button order;

        public MyViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.iv_logo);
            classtitle = (TextView) view.findViewById(R.id.tv_classtitle);
            classfrom = (TextView) view.findViewById(R.id.tv_classfrom);
            classtime= (TextView) view.findViewById(R.id.tv_classtime);
            babyname= (TextView) view.findViewById(R.id.tv_babyname);
            order= (Button) view.findViewById(R.id.bt_order);
        }
    }
}

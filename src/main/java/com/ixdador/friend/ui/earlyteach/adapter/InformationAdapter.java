/*
 * Lists information entries, each row with an image loaded from a URL and a title, source and
 * time, taken from four parallel lists at the same position. Each view holder keeps its current
 * image download task, so a reused holder cancels the one it started for an earlier row before
 * starting the next. Clicks go to an optional OnItemClickListener with the bound position.
 */
package com.ixdador.friend.ui.earlyteach.adapter;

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

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> ivLogo;
    private List<String> classtitlelist;
    private List<String> classfromlist;
    private List<String> classtimelist;
    public InformationAdapter(Context context , List<String> ivLogo, List<String> classtitlelist,List<String> classfromlist,List<String> classtimelist){
        mContext=context;
        this.ivLogo=ivLogo;
        this.classtitlelist=classtitlelist;
        this.classfromlist=classfromlist;
        this.classtimelist=classtimelist;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // classtitlelist sets the count; ivLogo, classfromlist and classtimelist must each be at
        // least as long.
        return classtitlelist.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Cancelling first matters because RecyclerView reuses holders, and the old task targets
        // the same ImageView as the new one.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        // A task is started for every row with whatever its URL entry holds; there is no fallback
        // picture as in ChildrenListAdapter.
        holder.logoTask = new DownImageFromNet.DownImage(holder.ivLogo);
        holder.logoTask.execute(ivLogo.get(position));
        holder.classtitle.setText(classtitlelist.get(position));
        holder.classfrom.setText(classfromlist.get(position));
        holder.classtime.setText(classtimelist.get(position));

        // Attached only when a listener exists at bind time; the position is fixed then.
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
    public InformationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vlayout_menu3, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        DownImageFromNet.DownImage logoTask;
        ImageView ivLogo;
        TextView classtitle;
        TextView classfrom;
        TextView classtime;

        public MyViewHolder(View view) {
            super(view);
            ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            classtitle = (TextView) view.findViewById(R.id.tv_classtitle);
            classfrom = (TextView) view.findViewById(R.id.tv_classfrom);
            classtime = (TextView) view.findViewById(R.id.tv_classtime);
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

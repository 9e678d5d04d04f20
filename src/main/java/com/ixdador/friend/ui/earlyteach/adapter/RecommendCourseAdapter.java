/*
 * Shows recommended courses in a RecyclerView from six parallel lists, one row per course name.
 * Each bind either starts a download of the logo into the row's ImageView or shows a fixed
 * drawable when the URL entry is null, then fills the text views with prefixed values. The holder
 * keeps its download so a rebind can cancel it. A listener set through setOnItemClickListener
 * receives the clicked row's position.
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

public class RecommendCourseAdapter extends RecyclerView.Adapter<RecommendCourseAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> ivLogo;
    private List<String> tvCoursename;
    private List<String> tvAge;
    private List<String> tvClasshour;
    private List<String> tvTeacher;
    private List<String> tvTime;

    public RecommendCourseAdapter(Context context, List<String> ivLogo, List<String> tvCoursename, List<String> tvAge,
                                  List<String> tvClasshour, List<String> tvTeacher, List<String> tvTime) {
        mContext = context;
        this.ivLogo = ivLogo;
        this.tvCoursename = tvCoursename;
        this.tvAge = tvAge;
        this.tvClasshour = tvClasshour;
        this.tvTeacher = tvTeacher;
        this.tvTime = tvTime;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The other five lists are read at the same positions and need at least as many entries.
        return tvCoursename.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Cancels any download left from this holder's previous row and clears the reference
        // before the new row picks its image.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        // A null URL shows the fixed drawable with no download, leaving logoTask null so the next
        // bind has nothing to cancel.
        if (ivLogo.get(position) == null) {
            holder.ivLogo.setImageResource(R.drawable.dinosaur);
        } else {
            holder.logoTask = new DownImageFromNet.DownImage(holder.ivLogo);
            holder.logoTask.execute(ivLogo.get(position));
        }
        holder.tvCoursename.setText(tvCoursename.get(position));
        holder.tvAge.setText("适龄：" + tvAge.get(position));
        holder.tvClasshour.setText("课时：" + tvClasshour.get(position));
        holder.tvTeacher.setText("教师：" + tvTeacher.get(position));
        holder.tvTime.setText("时间：" + tvTime.get(position));
        // Rows get a click listener only if one is already set when they bind, so
        // setOnItemClickListener should be called before rows appear.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time.
                    mOnItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recommend_courses_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvCoursename, tvAge, tvClasshour, tvTeacher, tvTime;
        /**
         * Download started for the row this holder currently shows, or null when that row had no
         * logo URL.
         */
        DownImageFromNet.DownImage logoTask;

        public MyViewHolder(View view) {
            super(view);
            ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            tvCoursename = (TextView) view.findViewById(R.id.tv_coursename);
            tvAge = (TextView) view.findViewById(R.id.tv_age);
            tvClasshour = (TextView) view.findViewById(R.id.tv_classhour);
            tvTeacher = (TextView) view.findViewById(R.id.tv_teacher);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the bound position of the clicked row.
     */
    public interface OnItemClickListener {
        void onClick(int i);
    }
}

/*
 * Lists a teacher's courses, one row per entry, with a logo, course name, classroom, time and
 * student count taken from parallel lists at the same index. The row count comes from
 * tvCoursename. Each bind cancels the holder's previous logo download before deciding whether to
 * start a new one. The text fields are filled with fixed prefixes followed by the list values.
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

public class TeacherMyCurriculumAdapter extends RecyclerView.Adapter<TeacherMyCurriculumAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * These parallel lists are read at the same position, so each must be at least as long as
     * tvCoursename.
     */
    private List<String> ivLogo,tvCoursename,tvClassroom,tvTime;
    private List<Integer> tvnum;
    private LayoutInflater inflater;

    public TeacherMyCurriculumAdapter(Context context,List<String> ivLogo, List<String> tvCoursename, List<String> tvClassroom, List<String> tvTime, List<Integer> tvnum){
        this.mContext=context;
        this.ivLogo=ivLogo;
        this.tvCoursename=tvCoursename;
        this.tvClassroom=tvClassroom;
        this.tvTime=tvTime;
        this.tvnum=tvnum;
        this.inflater= LayoutInflater.from(mContext);
    }


    @Override
    public int getItemCount() {
        return tvCoursename.size();
    }

    @Override
    public void  onBindViewHolder(MyViewHolder holder,final int position) {
        // Cancels the task from the holder's previous row first. In the null-logo branch no new
        // task starts, so without this step the old row's download would keep running for this
        // holder.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        // A null logo URL shows the bundled dinosaur drawable instead of starting a download.
        if (ivLogo.get(position)==null){
            holder.ivLogo.setImageResource(R.drawable.dinosaur);
        }else {
            holder.logoTask = new DownImageFromNet.DownImage(holder.ivLogo);
            holder.logoTask.execute(ivLogo.get(position));
        }
        holder.tvCoursename.setText(tvCoursename.get(position));
        holder.tvclassroom.setText("教室："+tvClassroom.get(position));
        holder.tvTime.setText("时间："+tvTime.get(position));
        // A count of 12 gives "学生：12人". A null count prints "null", because String.valueOf(Object)
        // is the overload chosen for an Integer argument.
        holder.tvnum.setText("学生："+String.valueOf(tvnum.get(position))+"人");

        // The handler is attached only when a listener exists at bind time, and the position is
        // captured when the row binds.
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
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.teacher_mycurriculum_item,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Holds the download last started for this holder, or null after a bind with a null logo.
         */
        DownImageFromNet.DownImage logoTask;

        ImageView ivLogo;
        TextView tvCoursename,tvclassroom,tvTime,tvnum;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivLogo=(ImageView) itemView.findViewById(R.id.iv_logo);
            tvCoursename=(TextView) itemView.findViewById(R.id.tv_coursename);
            tvclassroom=(TextView) itemView.findViewById(R.id.tv_classroom);
            tvTime=(TextView) itemView.findViewById(R.id.tv_time);
            tvnum=(TextView) itemView.findViewById(R.id.tv_num);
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

/*
 * Shows ended classes in a RecyclerView, one row per index into five parallel sources: a
 * drawable-id array and four string lists. getItemCount reads only the course-name list, so the
 * logo array and the other lists must hold at least as many entries, or binding a row throws an
 * index exception. Taps on a row are passed to an optional OnItemClickListener as the position
 * captured when the row was bound.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;

import java.util.List;

public class EndClassAdapter extends RecyclerView.Adapter<EndClassAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private int[] logo;
    private List<String> coursename;
    private List<String> classroom;
    private List<String> teacher;
    private List<String> time;

    OnItemClickListener mOnItemClickListener;
    /**
     * The array and lists are stored as given, so the caller owns them and must notify the adapter
     * after changing them.
     */
    public EndClassAdapter(Context context, int[] logo,List<String> coursename, List<String> classroom, List<String> teacher, List<String> time) {
        this.mContext = context;
        this.logo=logo;
        this.coursename=coursename;
        this.classroom=classroom;
        this.teacher=teacher;
        this.time=time;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return coursename.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each logo entry is a drawable resource id, read at the same index as the text fields.
        holder.logo.setImageResource(logo[position]);
        holder.coursename.setText(coursename.get(position));
        holder.classroom.setText(classroom.get(position));
        holder.teacher.setText(teacher.get(position));
        holder.time.setText(time.get(position));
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
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = inflater.inflate(R.layout.endclass_item, parent, false);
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
    /**
     * Looks up the five child views once per inflated row, so binding only sets their values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView coursename;
        TextView classroom;
        TextView teacher;
        TextView time;

        public MyViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.iv_logo);
            coursename = (TextView) view.findViewById(R.id.tv_coursename);
            classroom = (TextView) view.findViewById(R.id.tx_classroom);
            teacher= (TextView) view.findViewById(R.id.tv_teacher);
            time= (TextView) view.findViewById(R.id.tv_time);
        }
    }
}

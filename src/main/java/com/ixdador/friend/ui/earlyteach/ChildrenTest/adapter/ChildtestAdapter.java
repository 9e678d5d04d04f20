/*
 * Lists test records, each row showing a test name, a time and a score with the 分 suffix, from
 * three parallel lists read at the same position. Row clicks are forwarded to an optional
 * OnItemClickListener with the bound position.
 */
package com.ixdador.friend.ui.earlyteach.ChildrenTest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;

import java.util.List;

public class ChildtestAdapter extends RecyclerView.Adapter<ChildtestAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    List<String> testname;
    List<String> time;
    List<Integer> score;
    public ChildtestAdapter(Context context ,List<String> testname, List<String> time, List<Integer> score){
        mContext=context;
        this.testname=testname;
        this.time=time;
        this.score=score;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // testname sets the count, so time and score must each have at least as many entries.
        return testname.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.testname.setText(testname.get(position));
        holder.time.setText(time.get(position));
        // A null score entry throws when unboxed to int; a score of 92 shows as "92分".
        holder.score.setText(Integer.toString(score.get(position))+"分");

        // Attached only if a listener is set before the bind; the position is fixed at bind time
        // rather than read when the click happens.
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
    public ChildtestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.childtest_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView testname;
        TextView score;
        TextView time;
        public MyViewHolder(View view) {
            super(view);
            testname = (TextView) view.findViewById(R.id.tv_testname);
            score = (TextView) view.findViewById(R.id.tv_score);
            time = (TextView) view.findViewById(R.id.tv_time);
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
        // Rows bound before this call get no click handler from it, so set it before the list is
        // bound.
        this.mOnItemClickListener = onItemClickListener;
    }


}

/*
 * Lists cancelled-reservation requests, each row with course theme, time, reason and an audit
 * result whose text and colour come from the parallel Keys.CANCEL_RESERVE_RESULT and
 * Keys.CANCEL_RESERVE_RESULT_COLOR arrays. The isManager flag, fixed at construction, decides
 * whether each row also shows the child's name. Clicks go to an optional OnItemClickListener with
 * the position captured at bind.
 */
package com.ixdador.friend.ui.earlyteach.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.config.Keys;

import java.util.List;

public class CancelReserveHistoryAdapter extends RecyclerView.Adapter<CancelReserveHistoryAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    List<ReservedCourse> reservedList;
    /**
     * False unless the three-argument constructor passes true; the two-argument constructor sets
     * it false.
     */
    private boolean isManager;

    public CancelReserveHistoryAdapter(Context context, List<ReservedCourse> reservedList, boolean isManager) {
        mContext = context;
        this.reservedList = reservedList;
        this.isManager = isManager;
        inflater = LayoutInflater.from(mContext);
    }

    public CancelReserveHistoryAdapter(Context context, List<ReservedCourse> reservedList) {
        mContext = context;
        this.reservedList = reservedList;
        this.isManager = false;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and onBindViewHolder never reads it.
        return reservedList != null ? reservedList.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_classname.setText(reservedList.get(position).theme);
        holder.tv_time.setText(reservedList.get(position).time);
        holder.tv_reason.setText("原因：" + reservedList.get(position).reason);
        // The index is (auditStatus - 1) % 4, so auditStatus 1 to 4 maps to 0 to 3 and 5 wraps
        // back to 0; the colour on the next line uses the same index, keeping text and colour
        // paired.
        holder.tv_apply_result.setText(Keys.CANCEL_RESERVE_RESULT[(reservedList.get(position).auditStatus - 1) % 4]);
        holder.tv_apply_result.setTextColor(mContext.getResources().getColor(Keys.CANCEL_RESERVE_RESULT_COLOR[(reservedList.get(position).auditStatus - 1) % 4]));
        // The child line is shown or hidden on every bind, since a reused holder keeps whatever
        // visibility it had before.
        if (isManager) {
            holder.tv_childname.setVisibility(View.VISIBLE);
            holder.tv_childname.setText("宝宝：" + reservedList.get(position).childName);
        } else {
            holder.tv_childname.setVisibility(View.GONE);
        }

        // Attached only when a listener exists at bind time; the position reported is the one from
        // this bind.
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
    public CancelReserveHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cancelreserve_history_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_classname;
        TextView tv_time;
        TextView tv_reason;
        TextView tv_apply_result;
        TextView tv_childname;

        public MyViewHolder(View view) {
            super(view);
            tv_classname = (TextView) view.findViewById(R.id.tv_classname);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_reason = (TextView) view.findViewById(R.id.tv_reason);
            tv_apply_result = (TextView) view.findViewById(R.id.tv_apply_result);
            tv_childname = (TextView) view.findViewById(R.id.tv_childname);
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

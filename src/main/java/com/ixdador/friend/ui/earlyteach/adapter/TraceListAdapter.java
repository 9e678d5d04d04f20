/*
 * Draws the steps of a leave request as a vertical trace in a RecyclerView, one row per
 * processlist entry with the timelist entry at the same position. Position 0, position 1 and every
 * later position each get their own fixed heading. The text shown is each process entry without
 * its first six characters. Connector lines above and below each row are shown or hidden by
 * position so the trace has no line above its first row.
 */
package com.ixdador.friend.ui.earlyteach.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;

import java.util.ArrayList;
import java.util.List;

public class TraceListAdapter extends RecyclerView.Adapter<TraceListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * These empty lists are replaced by the constructor arguments.
     */
    List<String> processlist = new ArrayList<>();
    List<String> timelist = new ArrayList<>();

    public TraceListAdapter(Context context, List<String> processlist, List<String> timelist) {
        mContext = context;
        this.processlist = processlist;
        this.timelist = timelist;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_trace, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Hiding the top line at position 0 leaves no connector above the first step.
        if (position == 0) {
            holder.tvTopLine.setVisibility(View.INVISIBLE);
            holder.tvBottomLine.setVisibility(View.VISIBLE);
            holder.tvCancel.setTextColor(Color.parseColor("#f78d17"));
            holder.tvCancel.setText("【请假申请】");
            holder.tvCancelReason.setTextColor(0xff555555);
            // Drops the first six characters; an entry shorter than six throws
            // StringIndexOutOfBoundsException.
            holder.tvCancelReason.setText(processlist.get(position).substring(6));
            holder.tvCancelReasonTime.setText(timelist.get(position));
        } else if (position == 1) {
            holder.tvTopLine.setVisibility(View.VISIBLE);
            holder.tvBottomLine.setVisibility(View.VISIBLE);
            holder.tvCancel.setTextColor(Color.parseColor("#f78d17"));
            holder.tvCancel.setText("【通过申请】");
            holder.tvCancelReason.setTextColor(0xff555555);
            holder.tvCancelReason.setText(processlist.get(position).substring(6));
            holder.tvCancelReasonTime.setText(timelist.get(position));
        } else {
            holder.tvTopLine.setVisibility(View.VISIBLE);
            holder.tvCancel.setTextColor(Color.parseColor("#f78d17"));
            holder.tvCancel.setText("【课时返还】");
            holder.tvCancelReason.setTextColor(0xff555555);
            holder.tvCancelReason.setText(processlist.get(position).substring(6));
            holder.tvCancelReasonTime.setText(timelist.get(position));
            holder.tvBottomLine.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // Count follows processlist, so timelist needs at least as many entries.
        return processlist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDot, tvCancel, tvCancelReason, tvCancelReasonTime, tvTopLine, tvBottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            tvCancelReason = (TextView) itemView.findViewById(R.id.tv_cancel_reason);
            tvCancelReasonTime = (TextView) itemView.findViewById(R.id.tv_cancel_reason_time);
            tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
            tvBottomLine = (TextView) itemView.findViewById(R.id.tvBottomLine);
        }
    }

}

/*
 * RecyclerView adapter that shows each Feedback's creation date and content in one row, and
 * reports row taps by position to an optional listener. It keeps the list the caller passes
 * instead of copying it, so the caller's changes followed by a notify call refresh the rows.
 */
package com.ixdador.friend.ui.mine.about;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.help.Feedback;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHistoryAdapter extends RecyclerView.Adapter<FeedBackHistoryAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The empty initializer is replaced by the constructor argument.
     */
    private List<Feedback> feedbackList = new ArrayList<>();
    private LayoutInflater inflater;
    OnItemClickListener mOnItemClickListener;

    public FeedBackHistoryAdapter(Context context, List<Feedback> feedbackList) {
        this.mContext = context;
        this.feedbackList = feedbackList;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getItemCount() {
        return feedbackList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvtime.setText(feedbackList.get(position).createDate);
        holder.tvcontent.setText(feedbackList.get(position).content);

        // Rows bound before setOnItemClickListener get no click handler until they are bound
        // again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position is the one captured at bind time.
                    mOnItemClickListener.onClick(position);
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.i_feedback_history_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvcontent;
        TextView tvtime;

        public MyViewHolder(View view) {
            super(view);
            tvcontent = (TextView) view.findViewById(R.id.tv_content);
            tvtime = (TextView) view.findViewById(R.id.tv_time);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}

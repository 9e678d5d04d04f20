/*
 * Shows parent comments in a RecyclerView, one row per ParentComment. Each row shows the name,
 * text and date, an avatar loaded from its URL, a star rating, and the comment's labels as tags. A
 * single mFlowLayout field is shared by all rows. onBindViewHolder points it at the row being
 * bound before initview fills it with a TagAdapter over that comment's labels.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.evalute.EvaluationUserLabel;
import com.ixdador.friend.bean.evalute.ParentComment;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 评论适配器
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Shared across rows; it holds the tag layout of whichever row was last created or bound, and
     * initview fills that one.
     */
    private TagFlowLayout mFlowLayout;
    private List<ParentComment> commentList;

    private LayoutInflater inflater;


    public CommentAdapter(Context context, List<ParentComment> commentList) {
        this.mContext = context;
        this.commentList = commentList;
        this.inflater = LayoutInflater.from(mContext);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView f_commend_ivAvatar;
        ImageView im_commend_classhead;
        TextView t_classname;
        TextView t_name;
        TextView t_time;
        RatingBar ratingBar_default;
        TextView tx_introduction;




        public MyViewHolder(View view) {
            super(view);
            t_name = view.findViewById(R.id.t_name);
            t_time = view.findViewById(R.id.t_time);
            t_classname = view.findViewById(R.id.t_classname);
            tx_introduction = view.findViewById(R.id.tx_introduction);
            f_commend_ivAvatar = view.findViewById(R.id.f_commend_ivAvatar);
            im_commend_classhead = view.findViewById(R.id.im_commend_classhead);
            ratingBar_default = view.findViewById(R.id.app_ratingbar);
            // Points the shared field at the holder being created; onBindViewHolder resets it for
            // the row being bound.
            mFlowLayout = view.findViewById(R.id.id_flowlayout);
        }
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // 使用当前条目的标签布局，而非最后创建的条目
        mFlowLayout = holder.itemView.findViewById(R.id.id_flowlayout);
        ParentComment parentComment = commentList.get(position);
        holder.t_name.setText(parentComment.optName);
        holder.tx_introduction.setText(parentComment.content);
        // The class-name view is given optName, the same value shown in the name view.
        holder.t_classname.setText(parentComment.optName);
        holder.t_time.setText(parentComment.createdDate);
        // Starts a fresh icon download on every bind; no task is kept on the holder.
        new DownImageFromNet.DownImage(holder.f_commend_ivAvatar).execute(parentComment.imageUrl);
        // starCount is cast to float; for example, 4 becomes 4.0f, four full stars.
        holder.ratingBar_default.setRating((float)parentComment.starCount);
        // Runs after mFlowLayout was set for this holder above, so the labels go into this row's
        // layout.
        initview(inflater,parentComment.evaluationUserLabelList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.e_parent_commend_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Each label becomes a TextView from R.layout.tv showing its name. A label starts selected
     * only when its name is "Android", and putting the constant first makes a null name return
     * false.
     */
    public void initview(final LayoutInflater inflater, List<EvaluationUserLabel> mVals) {
        mFlowLayout.setAdapter(new TagAdapter<EvaluationUserLabel>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, EvaluationUserLabel s) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv, mFlowLayout, false);
                tv.setText(s.name);
                return tv;
            }

            @Override
            public boolean setSelected(int position, EvaluationUserLabel s) {
                return "Android".equals(s.name);
            }
        });

    }

}

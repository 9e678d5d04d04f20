/*
 * Shows parents' comment rows: a name, introduction, class name and time from parallel lists, a
 * star rating, and a set of tags in a TagFlowLayout. Binding points the single mFlowLayout field
 * at the current holder's flow layout and then calls initview, which installs a new TagAdapter on
 * whatever that field refers to, so those two steps must stay in this order. The avatar is
 * downloaded from the logged-in user's stored image URL, and each row's add-comment button opens
 * EvaluateActivity. The row count comes from tname, so the other per-row lists must be at least as
 * long.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.earlyteach.EvaluateActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ParentCommentAdapter extends RecyclerView.Adapter<ParentCommentAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> tname, tx_introduction,t_classname,t_time,classheadlist,ivAvatarlist;
    private List<Integer> starnum;

    /**
     * allLabels and mFlowLayout carry values from onBindViewHolder into initview; they hold the
     * last bound row's values, not any one row's.
     */
    List<String> allLabels;
    private TagFlowLayout mFlowLayout;
    /**
     * One label list per row, at the same index as tname.
     */
    List<List<String>> list;
    private List<Integer> evaluationId;
    public ParentCommentAdapter(Context context, List<String> tname, List<String> tx_introduction,
                                List<String> t_classname, List<String> t_time, List<String> ivAvatarlist,List<String> classheadlist, List<Integer> starnum,List<List<String>> list,List<Integer> evaluationId) {
        this.mContext = context;
        this.tname =tname;
        this.tx_introduction=tx_introduction;
        this.t_classname=t_classname;
        this.ivAvatarlist=ivAvatarlist;
        this.t_time=t_time;
        this.classheadlist=classheadlist;
        this.starnum=starnum;
        this.list=list;
        this.evaluationId=evaluationId;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // tname alone sets the count, so the text, star and label lists must match its length.
        return tname.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.t_name.setText(tname.get(position));
        holder.tx_introduction.setText(tx_introduction.get(position));
        holder.t_classname.setText(t_classname.get(position));
       holder.t_time.setText(t_time.get(position));
        // The URL comes from LocalStorageHelper.getUser() instead of a per-row list, so every row
        // shows the same picture, and a fresh download starts on each bind.
        new DownImageFromNet.DownImage(holder.f_commend_ivAvatar).execute(LocalStorageHelper.getUser().imageUrl);
        // The class-head icon is one fixed drawable for all rows.
        holder.im_commend_classhead.setImageResource(R.drawable.ic_parent_commend);
        // starnum holds Integer values widened to float by setRating; a null entry throws a
        // NullPointerException on unboxing.
        holder.ratingBar_default.setRating(starnum.get(position));
        allLabels = list.get(position);
        // 标签填入当前条目自己的流式布局
        mFlowLayout = holder.flowLayout;
        initview(inflater, allLabels);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.e_parent_commend_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView f_commend_ivAvatar;
        ImageView im_commend_classhead;
        RatingBar ratingBar_default;
        TextView t_name;
        TextView tx_introduction;
        TextView t_classname;
        TextView t_time;
        Button bt_addcomment;
        TagFlowLayout flowLayout;
        public MyViewHolder(View view) {
            super(view);
            t_name= (TextView) view.findViewById(R.id.t_name);
            t_time= (TextView) view.findViewById(R.id.t_time);
            t_classname= (TextView) view.findViewById(R.id.t_classname);
            tx_introduction= (TextView) view.findViewById(R.id.tx_introduction);
            f_commend_ivAvatar= (ImageView) view.findViewById(R.id.f_commend_ivAvatar);
            im_commend_classhead= (ImageView) view.findViewById(R.id.im_commend_classhead);
            ratingBar_default = (RatingBar) view.findViewById(R.id.app_ratingbar);
            flowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            // After a holder is created the field points at the newest holder; onBindViewHolder
            // sets it again before each use.
            mFlowLayout = flowLayout;
            bt_addcomment= (Button) view.findViewById(R.id.bt_addcomment);
            bt_addcomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries no extras, so EvaluateActivity gets nothing about which
                    // row's button was tapped.
                    Intent intent=new Intent(mContext, EvaluateActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }
    /**
     * 初始化标签
     */
    public void initview(final LayoutInflater inflater, List<String> labelFirst) {

        // Replaces the flow layout's adapter on every bind with a fresh TagAdapter over this row's
        // labels; the inflater parameter is final so the anonymous adapter can use it.
        mFlowLayout.setAdapter(new TagAdapter<String>(labelFirst) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The cast requires the root of R.layout.tv to be a TextView; mFlowLayout is read
                // when getView runs and serves only as the parent for layout params.
                TextView tv = (TextView) inflater.inflate(R.layout.tv,mFlowLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String t) {
                // A tag starts selected only when its text equals "Android"; a null label makes
                // equals throw.
                return t.equals("Android");
            }
        });
    }
}

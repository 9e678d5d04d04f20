/*
 * Shows baby-performance comments in a RecyclerView from many parallel arrays and lists, one row
 * per entry of the content list. Each row shows a commenter avatar, name, star rating, time and
 * text, baby and class avatars with names, tags in a TagFlowLayout, and an image grid through
 * BabyCommenimgAdapter. A single mFlowLayout field and a single gridView field are shared by all
 * rows. onBindViewHolder points them at the row being bound, and initview and initGridview then
 * fill whatever those fields point to. Those two methods must therefore run only after the fields
 * are set for the current row.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝表现适配器
 */
public class BabyPerformAdapter extends RecyclerView.Adapter<BabyPerformAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Parallel arrays indexed by row position; each needs at least getItemCount entries.
     */
    private String[] name,time,classname,babyname;
    private int[] starnum,commend_ivAvatar,babyhead,classhead;
    private LayoutInflater inflater;
    private GridView gridView;
    private TagFlowLayout mFlowLayout;
    List<String> contentlist;
    /**
     * Binding casts each element of list to String[] (tags) and each element of listbaby to int[]
     * (drawable ids). Any other element type throws ClassCastException.
     */
    ArrayList  list=new ArrayList();
    ArrayList listbaby=new ArrayList();
    /**
     * Replaced on every bind, so it holds only the grid adapter of the last bound row.
     */
    private BabyCommenimgAdapter mydapter;

    public BabyPerformAdapter(Context context, int[] commentimg, String[] stuname, int[] star, String[] stutime, ArrayList commentlist, List<String> content, int[]commentbabyimg,String[] commentbabyname,int[] commentclassimg,String[] commentclassname,ArrayList commendbabyimg) {
        this.mContext = context;
        this.name = stuname;
        this.contentlist=content;
        this.babyhead=commentbabyimg;
        this.commend_ivAvatar = commentimg;
        this.time = stutime;
        this.babyname=commentbabyname;
        this.classhead=commentclassimg;
        this.classname=commentclassname;
        this.starnum = star;
        this.list=commentlist;
        this.listbaby=commendbabyimg;
        this.inflater = LayoutInflater.from(mContext);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView commend_ivAvatar;
        TextView name;
        TextView time;
        RatingBar ratingBar_default;
        TextView introduction;
        ImageView babyhead;
        TextView babyname;
        ImageView classhead;
        TextView classname;
        public MyViewHolder(View view) {
            super(view);
            commend_ivAvatar=view.findViewById(R.id.iv_commend_ivAvatar);
            name=view.findViewById(R.id.tv_name);
            time=view.findViewById(R.id.tv_time);
            ratingBar_default=view.findViewById(R.id.app_ratingbar);
            // Points the shared fields at the views of the holder being created; onBindViewHolder
            // resets them for the row being bound.
            mFlowLayout = (TagFlowLayout) view.findViewById(R.id.tl_flowlayout);
            introduction=view.findViewById(R.id.tv_introduction);
            babyhead=view.findViewById(R.id.iv_babyhead);
            babyname=view.findViewById(R.id.tv_babyname);
            classhead=view.findViewById(R.id.iv_classhead);
            classname=view.findViewById(R.id.tv_classname);
            gridView=view.findViewById(R.id.gv_common_gridview);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from contentlist alone.
        return contentlist.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // 使用当前条目的标签布局和图片网格，而非最后创建的条目
        mFlowLayout = (TagFlowLayout) holder.itemView.findViewById(R.id.tl_flowlayout);
        gridView = (GridView) holder.itemView.findViewById(R.id.gv_common_gridview);
        holder.commend_ivAvatar.setImageResource(commend_ivAvatar[position]);
        holder.name.setText(name[position]);
        // starnum holds whole numbers, so every rating is a whole number of stars.
        holder.ratingBar_default.setRating(starnum[position]);
        holder.time.setText(time[position]);
        // Fills this row's tag layout, because mFlowLayout was just pointed at it above.
        initview(inflater, (String[]) list.get(position));
        holder.introduction.setText(contentlist.get(position));
        holder.babyhead.setImageResource(babyhead[position]);
        holder.babyname.setText(babyname[position]);
        holder.classhead.setImageResource(classhead[position]);
        holder.classname.setText(classname[position]);
        // Creates a fresh BabyCommenimgAdapter on each bind instead of reusing the grid's previous
        // one.
        initGridview((int[])listbaby.get(position));

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.a_baby_perform_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Builds a TagAdapter over the given tags, with each tag a TextView inflated from R.layout.tv
     * against mFlowLayout. A tag starts selected only when its text is exactly "Android".
     */
    public void initview(final LayoutInflater inflater, String[] mVals){
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = (TextView) inflater.inflate(R.layout.tv,mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
            @Override
            public boolean setSelected(int position, String s) {
                // A null tag throws NullPointerException here.
                return s.equals("Android");

            }
        });
    }
    /**
     * Uses the shared gridView, so it must run after the assignment in onBindViewHolder.
     */
    public void initGridview(int[] babyimgae){
        mydapter=new BabyCommenimgAdapter(babyimgae,mContext);
        gridView.setAdapter(mydapter);
    }
}

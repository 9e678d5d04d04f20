/*
 * Binds one classroom card per position from five parallel lists: logo URL, name, sign-up count,
 * description and star rating. The item count is taken from classnamelist, so the other four lists
 * must be at least as long. Each bind cancels the holder's previous image task and starts a new
 * download. It binds a click callback that reports the bound position when a listener was set
 * through setOnItemClickListener before binding.
 */
package com.ixdador.friend.ui.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;

import dev.widget.ProgressWebView;

import java.util.List;

public class EarlyTeachClassroomAdapter extends
        RecyclerView.Adapter<EarlyTeachClassroomAdapter.MyViewHolder> {

    private Context mContext;

    private LayoutInflater inflater;
    private List<String> ivLogolist;//图片的网址
    private List<String> classnamelist;//课堂名
    private List<String> classpeoplelist;//人数
    private List<String> classinfolist;//课堂简介
    /**
     * Unboxed into a float by setRating, so a null entry fails during binding.
     */
    private List<Integer> starnumlist;//星级数


    /**
     * Stores all five lists by reference; nothing is copied or checked for matching lengths.
     */
    public EarlyTeachClassroomAdapter(Context context, List<String> ivLogolist, List<String> classnamelist,
                                      List<String> classpeoplelist, List<String> classinfolist, List<Integer> starnumlist) {

        mContext = context;
        this.ivLogolist = ivLogolist;
        this.classnamelist = classnamelist;
        this.classpeoplelist = classpeoplelist;
        this.starnumlist = starnumlist;
        this.classinfolist = classinfolist;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getItemCount() {
        return classnamelist.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Stops a download still running for the row this recycled holder showed before, so the
        // old image cannot overwrite the new one.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }

        // Unlike the null check in other adapters, a download is always started here, whatever the
        // URL entry holds.
        holder.logoTask = new DownImageFromNet.DownImage(holder.ivLogo);
        holder.logoTask.execute(ivLogolist.get(position));
        holder.classname.setText(classnamelist.get(position));
        // The count text is shown with a fixed suffix appended, for example "12" followed by that
        // suffix.
        holder.classpeople.setText(classpeoplelist.get(position) + "人报名");
        holder.classinfo.setText(classinfolist.get(position));
        holder.ratingBar.setRating(starnumlist.get(position));

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the position captured when the row was bound, not one read at click
                    // time.
                    mOnItemClickListener.onClick(position);

                }
            });

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.vlayout_menu2, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        DownImageFromNet.DownImage logoTask;

        ImageView ivLogo;
        TextView classname;
        TextView classpeople;
        RatingBar ratingBar;
        TextView classinfo;
        ProgressWebView wContent;


        /**
         * Looks up every child view once per holder, so binding only sets values.
         */
        public MyViewHolder(View view) {
            super(view);
            ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            classname = (TextView) view.findViewById(R.id.tv_classname);
            classpeople = (TextView) view.findViewById(R.id.tv_classpeople);
            ratingBar = (RatingBar) view.findViewById(R.id.app_ratingbar);
            classinfo = (TextView) view.findViewById(R.id.tv_classinfo);

        }
    }


}

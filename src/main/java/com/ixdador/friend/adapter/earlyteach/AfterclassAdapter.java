/*
 * Shows a fixed list of course rows in a RecyclerView, built from four parallel arrays with one
 * row per entry of the logo array. Each row shows an icon, a title, a source and a time. A holder
 * is inflated once, and each bind copies the array entries at the row's position into its views. A
 * click listener set before binding is attached to the row's container and receives the bound
 * position.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.friend.R;

/**
 * 课后课程列表适配器
 */
public class AfterclassAdapter extends RecyclerView.Adapter<AfterclassAdapter.MyViewHolder> {
    private Context mContext;
    public ItemClickListener mListener;
    /**
     * These arrays run parallel to logo, so index i of each describes row i. Each must be at least
     * as long as logo, or binding that row throws ArrayIndexOutOfBoundsException.
     */
    private String[] classtitle,classfrom,classtime;
    private int[] logo;
    /**
     * Built once in the constructor from the given context and reused for every row.
     */
    private LayoutInflater inflater;

    public AfterclassAdapter(Context context, int[] logo, String[] classstitle, String[] classfrom, String[] classtime) {
        this.mContext = context;
        this.logo = logo;
        this.classtitle = classstitle;
        this.classfrom = classfrom;
        this.classtime = classtime;
        this.inflater = LayoutInflater.from(mContext);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView logo;
        TextView classtitle;
        TextView classfrom;
        TextView classtime;
        LinearLayout ll_afterclass;
        public MyViewHolder(View view) {
            super(view);
            logo=view.findViewById(R.id.iv_logo);
            classtitle=view.findViewById(R.id.tv_classtitle);
            classfrom=view.findViewById(R.id.tv_classfrom);
            classtime=view.findViewById(R.id.tv_classtime);
            ll_afterclass=view.findViewById(R.id.ll_afterclass);
        }
    }


    /**
     * Callback for taps on a row; pos is the position the row was bound with.
     */
    public interface ItemClickListener{
        void onItemClick(int pos);
    }
    public void setOnItemClickListener(ItemClickListener litener){
        mListener=litener;
    }

    @Override
    public int getItemCount() {
        // The row count comes from logo alone. For example, three logos with four titles show
        // three rows, and the fourth title never appears.
        return logo.length;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.logo.setImageResource(logo[position]);
        holder.classtitle.setText(classtitle[position]);
        holder.classfrom.setText(classfrom[position]);
        holder.classtime.setText(classtime[position]);
        // Only binds made after a listener is set install the click handler. Rows bound earlier
        // get it once they are rebound.
        if(mListener!=null){
            holder.ll_afterclass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.f_afterclass_item, parent, false);
        return new MyViewHolder(view);
    }
}

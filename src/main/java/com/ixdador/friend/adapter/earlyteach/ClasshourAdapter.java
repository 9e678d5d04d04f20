/*
 * Shows a class-hour record list from four parallel lists, one row per name, with each row's type
 * deciding its look. Type 2 is a frozen entry, drawn with the layout's own colours and label
 * background and "冻结N课时". Type 1 is a deducted entry, drawn in grey with a purple state label and
 * "扣除N课时". Any other type is drawn in grey with the state label hidden. Each holder saves the
 * layout's original colours and background when created, so a recycled row can return to them
 * after grey styling.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;

import java.util.ArrayList;
import java.util.List;

public class ClasshourAdapter extends RecyclerView.Adapter<ClasshourAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Parallel to namelist: typelist, timelist and hourlist each need at least namelist.size()
     * entries.
     */
    List<Integer> typelist=new ArrayList<>();
    List<String> namelist=new ArrayList<>();
    List<String> timelist=new ArrayList<>();
    List<Integer> hourlist=new ArrayList<>();
    private LayoutInflater inflater;

    public ClasshourAdapter(Context context, List<Integer> typelist,List<String> namelist,List<String> timelist, List<Integer> hourlist) {
        this.mContext = context;
        this.typelist=typelist;
        this.namelist=namelist;
        this.timelist=timelist;
        this.hourlist = hourlist;
        this.inflater = LayoutInflater.from(mContext);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_classname;
        TextView tv_classstate;
        TextView tv_time;
        TextView tv_hoursnum;
        /**
         * Read when the holder is created, before any bind changes them, so these are the colours
         * from the row layout; type 2 restores them.
         */
        ColorStateList classnameColors, classstateColors, timeColors, hoursnumColors;
        Drawable classstateBackground;
        public MyViewHolder(View view) {
            super(view);
            tv_classname=view.findViewById(R.id.tv_classname);
            tv_classstate=view.findViewById(R.id.tv_classstate);
            tv_time=view.findViewById(R.id.tv_time);
            tv_hoursnum=view.findViewById(R.id.tv_hoursnum);
            classnameColors=tv_classname.getTextColors();
            classstateColors=tv_classstate.getTextColors();
            timeColors=tv_time.getTextColors();
            hoursnumColors=tv_hoursnum.getTextColors();
            // The state label's original background. The type 1 branch replaces it with
            // setBackgroundResource, so it is kept here to put back.
            classstateBackground=tv_classstate.getBackground();
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from namelist alone.
        return namelist.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The Integer is unboxed for the comparison, so a null type throws NullPointerException.
        if(typelist.get(position) == 2){
            holder.tv_classname.setText(namelist.get(position));
            holder.tv_classname.setTextColor(holder.classnameColors);
            holder.tv_classstate.setText("正在冻结");
            // Visibility is reset here because the last branch hides the label, and a recycled row
            // may come from that branch.
            holder.tv_classstate.setVisibility(View.VISIBLE);
            // Puts back the saved drawable, so a row recycled from type 1 loses the purple
            // background.
            holder.tv_classstate.setBackgroundDrawable(holder.classstateBackground);
            holder.tv_classstate.setTextColor(holder.classstateColors);
            holder.tv_time.setText(timelist.get(position));
            holder.tv_time.setTextColor(holder.timeColors);
            holder.tv_hoursnum.setTextColor(holder.hoursnumColors);
            // For example, an hour count of 3 gives "冻结3课时".
            holder.tv_hoursnum.setText("冻结"+Integer.toString(hourlist.get(position))+"课时");
        }else if(typelist.get(position) == 1){
            holder.tv_classname.setText(namelist.get(position));
            holder.tv_classname.setTextColor(Color.rgb(153, 153, 153));
            holder.tv_classstate.setText("已经扣除");
            holder.tv_classstate.setVisibility(View.VISIBLE);
            holder.tv_classstate.setBackgroundResource(R.drawable.bg_classstate_reduce);
            holder.tv_classstate.setTextColor(Color.rgb(142, 84, 163));
            holder.tv_time.setText(timelist.get(position));
            holder.tv_time.setTextColor(Color.rgb(153, 153, 153));
            holder.tv_hoursnum.setText("扣除"+Integer.toString(hourlist.get(position))+"课时");
            holder.tv_hoursnum.setTextColor(Color.rgb(153, 153, 153));
        }else {
            holder.tv_classname.setText(namelist.get(position));
            holder.tv_classname.setTextColor(Color.rgb(153, 153, 153));
            // INVISIBLE rather than GONE keeps the label's space, so the other views keep their
            // positions. Its text and background are left as they were.
            holder.tv_classstate.setVisibility(View.INVISIBLE);
            holder.tv_time.setText(timelist.get(position));
            holder.tv_time.setTextColor(Color.rgb(153, 153, 153));
            holder.tv_hoursnum.setText(Integer.toString(hourlist.get(position))+"课时");
            holder.tv_hoursnum.setTextColor(Color.rgb(153, 153, 153));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.timerecord_item, parent, false);
        return new MyViewHolder(view);
    }

}

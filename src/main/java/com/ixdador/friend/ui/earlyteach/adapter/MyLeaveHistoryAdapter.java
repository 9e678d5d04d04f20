/*
 * Binds a leave-request history into RecyclerView rows, one per entry of classstate, reading
 * classname and reason at the same positions. Each row shows the class name, a status text picked
 * from the numeric state code and the reason after a fixed prefix. All three branches hide the
 * time view. The holder saves the status view's layout-default background and text colors at
 * creation so each bind can restore them before styling.
 */
package com.ixdador.friend.ui.earlyteach.adapter;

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

import java.util.List;

public class MyLeaveHistoryAdapter extends RecyclerView.Adapter<MyLeaveHistoryAdapter.MyViewHolder> {
    List<String> classname;
    List<Integer> classstate;
    List<String> reason;
    private Context mContext;
    private LayoutInflater inflater;

    public MyLeaveHistoryAdapter(Context context,List<String> classname,List<Integer> classstate,List<String> reason) {
        mContext = context;
        this.classname = classname;
        this.classstate = classstate;
        this.reason = reason;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // Count follows classstate, so classname and reason must hold at least as many entries or
        // binding throws IndexOutOfBoundsException.
        return classstate.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Restores the defaults first, because only code 2 restyles the status view and a recycled
        // holder would otherwise keep that purple look on a row with another code.
        holder.tv_classstate.setBackgroundDrawable(holder.defaultStateBackground);
        holder.tv_classstate.setTextColor(holder.defaultStateTextColors);
        // Codes 3 and 2 get their own status texts; any other value, including unexpected ones,
        // falls to the last branch.
        if(classstate.get(position) == 3){
            holder.tv_classname.setText(classname.get(position));
            holder.tv_classstate.setText("不通过");
            holder.tv_reason.setText("原因："+reason.get(position));
            holder.tv_time.setVisibility(View.GONE);
        }else if(classstate.get(position) == 2){
            holder.tv_classname.setText(classname.get(position));
            holder.tv_classstate.setText("通过");
            holder.tv_reason.setText("原因："+reason.get(position));
            holder.tv_time.setVisibility(View.GONE);
            // Only this branch changes background and color, on top of the defaults restored
            // above.
            holder.tv_classstate.setBackgroundResource(R.drawable.bg_classstate_reduce);
            holder.tv_classstate.setTextColor(Color.rgb(142, 84, 163));
        }else{
            holder.tv_classname.setText(classname.get(position));
            holder.tv_classstate.setText("申请请假");
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_reason.setText("原因："+reason.get(position));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.leavehistory_item, parent, false);
        return new MyViewHolder(view);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_classname;
        TextView tv_classstate;
        TextView tv_time;
        TextView tv_reason;
        Drawable defaultStateBackground;
        ColorStateList defaultStateTextColors;
        public MyViewHolder(View view) {
            super(view);
            tv_classname = (TextView) view.findViewById(R.id.tv_classname);
            tv_classstate = (TextView) view.findViewById(R.id.tv_classstate);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_reason = (TextView) view.findViewById(R.id.tv_reason);
            // Captured once, before any bind restyles the view, so they hold the layout's own
            // values.
            defaultStateBackground = tv_classstate.getBackground();
            defaultStateTextColors = tv_classstate.getTextColors();
        }
    }
}

/*
 * Shows AppMenu entries as RecyclerView cells, each with an icon and a name. The icon is looked up
 * from the menu id through CommonTools.getMenuIcon. Tapping the icon reports the bound position to
 * the registered OnItemClickListener. A long press on the cell or on the icon opens the menu
 * settings screen instead.
 */
package com.ixdador.friend.ui.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.home.AppMenu;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.find.pschool.MenuSettingAty;

import dev.alog.ALog;

import java.util.List;

public class MainAllMenuAdapter extends RecyclerView.Adapter<MainAllMenuAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The menu entries, held by reference; its size sets the item count.
     */
    List<AppMenu> list;

    public MainAllMenuAdapter(Context context, List<AppMenu> list) {
        mContext = context;
        this.list = list;
        notifyDataSetChanged();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // If no icon resource can be resolved for the id, the failure is logged with the menu
            // name and id. The ImageView then keeps whatever image it showed before, which may
            // belong to a recycled row.
            holder.ivMenu.setImageResource(CommonTools.getMenuIcon(list.get(position).menuId));
        } catch (Exception e) {
            ALog.e(list.get(position).menuName + list.get(position).menuId);
            e.printStackTrace();
        }
        holder.tView.setText(list.get(position).menuName);
        // Only the icon takes taps, not the whole cell, and only if a listener is already set at
        // bind time.
        if (mOnItemClickListener != null) {
            holder.ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound.
                    mOnItemClickListener.onClick(position);
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.i_main_allmenu, parent, false);
        return new MyViewHolder(view);
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tView;
        ImageView ivMenu;

        /**
         * The long-press handlers do not depend on the position, so they are attached once per
         * holder rather than on every bind.
         */
        public MyViewHolder(View view) {
            super(view);
            tView = (TextView) view.findViewById(R.id.i_msg_select_userview_tvTitle);
            ivMenu = (ImageView) view.findViewById(R.id.i_main_menu_divMenu);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(mContext, MenuSettingAty.class);
                    mContext.startActivity(intent);
                    // Returning true consumes the long press, so no tap follows it.
                    return true;
                }
            });
            ivMenu.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(mContext, MenuSettingAty.class);
                    mContext.startActivity(intent);
                    return true;
                }
            });
        }
    }


}

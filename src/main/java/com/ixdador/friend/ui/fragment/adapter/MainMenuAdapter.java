/*
 * Feeds AppMenu entries to a list-style view through the DevBaseAdapter getView contract. getView
 * reuses convertView when one is passed and sets the icon, the name and the handlers on each call.
 * Tapping the icon hands the AppMenu entry itself, not its position, to the listener given in the
 * constructor. A long press on the row or on the icon opens the menu settings screen.
 */
package com.ixdador.friend.ui.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.home.AppMenu;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.find.pschool.MenuSettingAty;

import dev.adapter.DevBaseAdapter;
import dev.alog.ALog;

import java.util.List;

public class MainMenuAdapter extends DevBaseAdapter<AppMenu> {

    OnStudentViewClickListener mOnStudentViewClickListener;

    public interface OnStudentViewClickListener {
        void onMenuClick(final AppMenu user);
    }

    /**
     * The listener is called on every icon tap without a null check, so a non-null listener must
     * be passed.
     */
    public MainMenuAdapter(Context context, OnStudentViewClickListener onStudentViewClickListener, List<AppMenu> list) {
        super(context, list);
        this.mOnStudentViewClickListener = onStudentViewClickListener;
    }

    /**
     * Replaces the inherited list and asks the attached view to redraw every row.
     */
    public void setData(List<AppMenu> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no view is passed for reuse; a reused view keeps its previous
            // image if the icon lookup below fails.
            convertView = mInflater.inflate(R.layout.i_main_menu, null);
        }

        final AppMenu user = getItem(position);
        // Tags the row view with its current entry so code holding the view can reach the bound
        // AppMenu.
        convertView.setTag(user);
        TextView tView = (TextView) convertView.findViewById(R.id.i_msg_select_userview_tvTitle);
        ImageView ivMenu = (ImageView) convertView.findViewById(R.id.i_main_menu_divMenu);
        try {
            // A failed icon lookup is logged with the menu name and id, and binding goes on to set
            // the text.
            ivMenu.setImageResource(CommonTools.getMenuIcon(user.menuId));
        } catch (Exception e) {
            ALog.e(user.menuName + user.menuId);
            e.printStackTrace();
        }
        tView.setText(user.menuName);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnStudentViewClickListener.onMenuClick(user);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(mContext, MenuSettingAty.class);
                mContext.startActivity(intent);
                // Consumes the long press so it does not also count as a tap.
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
        return convertView;
    }

}

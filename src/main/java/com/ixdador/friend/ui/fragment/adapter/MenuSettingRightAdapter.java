/*
 * Shows one section per HomeMenu, each with a title and a four-column grid of its sub-menus. Every
 * bind builds a new MenuSettingRightRecyclerAdapter for that grid, passing it the current
 * availableMenus list and click listener. setData and setAvailableMenus swap the lists and redraw
 * every section, so the grids get rebuilt with the new highlight data.
 */
package com.ixdador.friend.ui.fragment.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.home.WisdomAppMenu;
import com.ixdador.friend.pojo.HomeMenu;

import java.util.List;

public class MenuSettingRightAdapter extends BaseQuickAdapter<HomeMenu,BaseViewHolder>{

    private List<WisdomAppMenu> availableMenus;

    private onClickItemListener listener;

    public MenuSettingRightAdapter( List<HomeMenu> data,List<WisdomAppMenu> availableMenus) {
        super(R.layout.i_menusetting_right, data);
        this.availableMenus = availableMenus;
    }

    /**
     * Assigns the inherited data list directly, then redraws.
     */
    public void setData(List<HomeMenu> data,List<WisdomAppMenu> availableMenus){
        mData = data;
        this.availableMenus = availableMenus;
        notifyDataSetChanged();
    }

    public void setAvailableMenus(List<WisdomAppMenu> availableMenus){
        this.availableMenus = availableMenus;
        notifyDataSetChanged();
    }

    /**
     * The listener reaches a grid only when its section is bound, so sections already on screen
     * keep the listener they got before this call.
     */
    public void setOnclickListener(onClickItemListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenu item) {
        //设置属性
        helper.setText(R.id.tv_name,item.name);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_sub_menu);
        // A new inner adapter is made on every bind, so a section always reflects the lists
        // current at that moment.
        MenuSettingRightRecyclerAdapter recyclerAdapter = new MenuSettingRightRecyclerAdapter(availableMenus,item.subMenu,listener);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
    }


    public interface onClickItemListener {
        public void onItemclick(WisdomAppMenu item,View view);
    }
}

/*
 * Renders the sub-menus of one section as grid cells with an icon and a name. Any cell whose id
 * matches an entry of availableMenus, by either that entry's menuId or its id, gets a shaded
 * background. Tapping the icon passes the item and the tapped view to the listener shared from
 * MenuSettingRightAdapter.
 */
package com.ixdador.friend.ui.fragment.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.home.WisdomAppMenu;
import com.ixdador.friend.tools.CommonTools;

import java.util.List;

public class MenuSettingRightRecyclerAdapter extends BaseQuickAdapter<WisdomAppMenu,BaseViewHolder>{

    private List<WisdomAppMenu> availableMenus;

    private MenuSettingRightAdapter.onClickItemListener listener;

    /**
     * The availableMenus list and the listener must both be non-null: convert walks the list and
     * calls the listener without any null checks.
     */
    public MenuSettingRightRecyclerAdapter(List<WisdomAppMenu> availableMenus, List<WisdomAppMenu> data,MenuSettingRightAdapter.onClickItemListener listener) {
        super(R.layout.i_menu_right, data);
        this.listener = listener;
        this.availableMenus = availableMenus;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WisdomAppMenu item) {

        //先设置背景色
        helper.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        for(WisdomAppMenu avaItem : availableMenus){
            // Calls equals on the available entry's fields, so its menuId and id must be non-null.
            // For example, an entry whose menuId equals this item's id shades the cell.
            if(avaItem.menuId.equals(item.id)||avaItem.id.equals(item.id)){
                helper.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent_pressed));
            }
        }

        //设置属性
        helper.setText(R.id.tv_name, item.name);
        ImageView _tView = (ImageView) helper.getView(R.id.div_avatar);
        // Unlike the home adapters, this lookup has no try/catch, so an id with no icon makes the
        // exception escape from convert.
        _tView.setImageResource(CommonTools.getMenuIcon(item.id));
        helper.getView(R.id.div_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemclick(item,v);
            }
        });

    }


}

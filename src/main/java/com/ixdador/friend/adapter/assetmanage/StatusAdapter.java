/*
 * Renders a list of applications in which the numeric type picks both the row label and its icon,
 * and hands a tapped item to the registered listener. Types 0 through 5 are handled. Types 1 and 2
 * share one icon, and types 4 and 5 share another.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.apply.Apply;

import java.util.List;

public class StatusAdapter extends BaseQuickAdapter<Apply, BaseViewHolder> {
    /**
     * Set through setOnclickListener. The row click handler calls it directly, so it must be
     * registered before any row is tapped.
     */
    private onClickListener listener;
    public StatusAdapter(List<Apply> data) {
        super(R.layout.i_asset_manage_status, data);
    }

    public void setOnclickListener(onClickListener listener) {
        this.listener= listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Apply item) {
        // Type 0 is purchase, 1 consumable collection, 2 asset use, 3 return, 4 repair and 5
        // scrap. Any other value matches no case and leaves the label as the view last had it.
        switch (item.type) {
            case 0:
                helper.setText(R.id.tv_name, "资产购买");
                break;
            case 1:
                helper.setText(R.id.tv_name, "耗材领用");
                break;
            case 2:
                helper.setText(R.id.tv_name, "资产领用");
                break;
            case 3:
                helper.setText(R.id.tv_name, "资产归还");
                break;
            case 4:
                helper.setText(R.id.tv_name, "资产维修");
                break;
            case 5:
                helper.setText(R.id.tv_name, "资产报废");
                break;
        }
        // A new click listener is set on every bind because rows are recycled. Capturing item ties
        // the click to the item currently shown in that row.
        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
        // A second switch on the same type chooses the icon.
        switch (item.type) {
            case 0:
                ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_asset_manage_menu_buy);
                break;
            case 1:
                ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_asset_manage_menu_use);
                break;
            case 2:
                ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_asset_manage_menu_use);
                break;
            case 3:
                ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_asset_manage_reback);
                break;
            case 4:
                ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_asset_myrepair);
                break;
            case 5:
                ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_asset_myrepair);
                break;
        }
    }

    public interface onClickListener {
        void onItemClick(Apply item);
    }
}

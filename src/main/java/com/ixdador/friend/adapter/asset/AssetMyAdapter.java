/*
 * Fills item_asset_my rows with each AssetItem's code, name, responsible person and receive time,
 * and exposes each row's repair button to click handling.
 */
package com.ixdador.friend.adapter.asset;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.asset.AssetItem;

import java.util.List;

public class AssetMyAdapter extends BaseQuickAdapter<AssetItem, BaseViewHolder> {

    public AssetMyAdapter(List<AssetItem> data) {
        super(R.layout.item_asset_my, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AssetItem assetItem) {
        baseViewHolder
                .setText(R.id.tv_asset_code, assetItem.getCode())
                .setText(R.id.tv_asset_name, assetItem.getName())
                .setText(R.id.tv_asset_manager, assetItem.getRespPerson())
                .setText(R.id.tv_asset_start_time, assetItem.getReceiveTime())
                ;
        // Registers bt_apply_repair as a child click target, so taps on it reach the adapter's
        // item child click listener together with the row's position.
        baseViewHolder.addOnClickListener(R.id.bt_apply_repair);
    }
}

/*
 * Fills item_asset_school rows with each AssetItem's code, name, responsible person and receive
 * time; no click target is registered on these rows.
 */
package com.ixdador.friend.adapter.asset;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.asset.AssetItem;

import java.util.List;

public class AssetSchoolAdapter extends BaseQuickAdapter<AssetItem, BaseViewHolder> {

    public AssetSchoolAdapter(List<AssetItem> data) {
        super(R.layout.item_asset_school, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AssetItem assetItem) {
        baseViewHolder.setText(R.id.tv_asset_code, assetItem.getCode())
                .setText(R.id.tv_asset_name, assetItem.getName())
                .setText(R.id.tv_asset_manager, assetItem.getRespPerson())
                .setText(R.id.tv_asset_start_time, assetItem.getReceiveTime())
        ;
    }
}

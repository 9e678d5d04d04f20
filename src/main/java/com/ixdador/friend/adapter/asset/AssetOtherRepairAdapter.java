/*
 * Supplies item_asset_repair rows for a list of AssetOtherRepair records; convert sets no view
 * content, so each row shows the layout as inflated.
 */
package com.ixdador.friend.adapter.asset;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.asset.AssetOtherRepair;

import java.util.List;

public class AssetOtherRepairAdapter extends BaseQuickAdapter<AssetOtherRepair, BaseViewHolder> {

    public AssetOtherRepairAdapter(List<AssetOtherRepair> data) {
        super(R.layout.item_asset_repair, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AssetOtherRepair assetOtherRepair) {
    }
}

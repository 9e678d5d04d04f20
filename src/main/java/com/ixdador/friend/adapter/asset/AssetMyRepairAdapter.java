/*
 * Shows each AssetMyRepair in an item_asset_repair row: a combined asset line, the remark, the
 * creation time behind a label, and a status whose text and colour are chosen by the numeric
 * status code.
 */
package com.ixdador.friend.adapter.asset;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.asset.AssetMyRepair;

import java.util.List;

public class AssetMyRepairAdapter extends BaseQuickAdapter<AssetMyRepair, BaseViewHolder> {

    public AssetMyRepairAdapter(List<AssetMyRepair> data) {
        super(R.layout.item_asset_repair, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AssetMyRepair assetMyRepair) {
        // The type name and a dash lead the asset line only when the type name is not empty:
        // "Desk", "A01" and "Table" give "Desk-A01 Table", while an empty type name gives "A01
        // Table".
        baseViewHolder
                .setText(R.id.tv_asset_info, (TextUtils.isEmpty(assetMyRepair.getTypeName()) ? "" : assetMyRepair.getTypeName() + "-") + assetMyRepair.getAssetCode() + " " + assetMyRepair.getAssetName())
                .setText(R.id.tv_asset_remark, assetMyRepair.getRemark())
                .setText(R.id.tv_asset_apply_time, "报修时间: " + assetMyRepair.getCreateTime())
        ;
        // Codes 0 to 4 each set both the text and the colour; any other code leaves the status
        // view with the text and colour it already had.
        switch (assetMyRepair.getStatus()) {
            case 0:
                baseViewHolder.setText(R.id.tv_asset_repair_status, "待处理").setTextColor(R.id.tv_asset_repair_status, Color.parseColor("#e2d96f"));
                break;
            case 1:
                baseViewHolder.setText(R.id.tv_asset_repair_status, "已经领取工单").setTextColor(R.id.tv_asset_repair_status, Color.parseColor("#c585e8"));
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_asset_repair_status, "已同意维修").setTextColor(R.id.tv_asset_repair_status, Color.parseColor("#40c1ac"));
                break;
            case 3:
                baseViewHolder.setText(R.id.tv_asset_repair_status, "已拒绝工单").setTextColor(R.id.tv_asset_repair_status, Color.parseColor("#f86161"));
                break;
            case 4:
                baseViewHolder.setText(R.id.tv_asset_repair_status, "维修完成").setTextColor(R.id.tv_asset_repair_status, Color.parseColor("#f76116"));
                break;
            default:
                break;

        }
    }
}

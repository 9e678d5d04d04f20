/*
 * Displays each Asset as an equipment row with its code, model and unit price, each with a label.
 * Tapping the detail button opens AssetDetailActivity for that asset.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.Asset;
import com.ixdador.friend.ui.asset.use.AssetDetailActivity;

import java.util.List;

public class EquipmentAdapter extends BaseQuickAdapter<Asset, BaseViewHolder> {
    public EquipmentAdapter(List<Asset> data) {
        super(R.layout.i_asset_manage_equipment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Asset item) {
        helper.setText(R.id.tv_assetNumber, "编号：" + item.code);
        helper.setText(R.id.tv_model, "型号：" + item.model);
        helper.setText(R.id.tv_price, "单价：" + item.price);
        helper.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssetDetailActivity.class);
                // The Asset is passed under the key "Asset", so the detail screen must read that
                // same key, and Asset must be Serializable or Parcelable to fit in an intent.
                intent.putExtra("Asset", item);
                mContext.startActivity(intent);
            }
        });
    }
}

/*
 * Shows each asset info row as its type pair, name, person in charge, limit and available count.
 */
package com.ixdador.friend.adapter.assetmanage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetInfo;

import java.util.List;

public class SafeLeftAssetAdapter extends BaseQuickAdapter<AssetInfo, BaseViewHolder> {

    public SafeLeftAssetAdapter(List<AssetInfo> data) {
        super(R.layout.i_asset_manage_safe_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetInfo item) {
        helper.setText(R.id.text1, item.firstTypeName + "-" + item.secondTypeName);
        helper.setText(R.id.text2, item.name);
        helper.setText(R.id.text3, item.chargeUserName);
        helper.setText(R.id.text4, String.valueOf(item.limitNumber));
        // Available count is amount minus locked number, e.g. 10 and 3 show "7".
        helper.setText(R.id.text5, String.valueOf(item.amount - item.lockNumber));
    }
}

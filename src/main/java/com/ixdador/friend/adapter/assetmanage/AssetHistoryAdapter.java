/*
 * Displays each AssetHistory record in the i_asset_history row: who acted, the operation, the
 * launch value and the operation time formatted by TimeUtils. Rows only display data and have no
 * click handling.
 */
package com.ixdador.friend.adapter.assetmanage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetHistory;
import com.ixdador.friend.tools.TimeUtils;

import java.util.List;

public class AssetHistoryAdapter extends BaseQuickAdapter<AssetHistory, BaseViewHolder> {
    public AssetHistoryAdapter(List<AssetHistory> data) {
        super(R.layout.i_asset_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetHistory item) {
        helper.setText(R.id.tv_name, item.executor);
        helper.setText(R.id.tv_operate, item.operate);
        helper.setText(R.id.tv_number, item.launch);
        helper.setText(R.id.tv_time, TimeUtils.formatTime(item.operateTime));
    }
}

/*
 * Lists asset statuses, binding only each status's name into the row's text view, with no click
 * handling.
 */
package com.ixdador.friend.adapter.assetmanage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetStatus;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<AssetStatus, BaseViewHolder> {

    public MineAdapter(List<AssetStatus> data) {
        super(R.layout.i_asset_manage_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetStatus item) {
        helper.setText(R.id.tv_name, item.name);
    }

}

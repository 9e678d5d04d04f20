/*
 * Shows each AssetInfo with its outgoing usage: the quantity taken (both asset use and consumable
 * use) and scrapped, next to the sum of all its allot records, plus a nested list of those
 * records. Example: records of asset use 2, use 1 and scrap 4 show taken 3, scrapped 4 and total
 * 7.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetAllot;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.apply.Apply;

import java.util.List;

public class AssetAllotListAdapter extends BaseQuickAdapter<AssetInfo, BaseViewHolder> {

    public AssetAllotListAdapter(List<AssetInfo> data) {
        super(R.layout.i_asset_allot_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AssetInfo item) {
        int assetUse=0;
        int scrap=0;
        int number=0;
        if(item.allotList!=null){
            for(AssetAllot assetAllot:item.allotList){
                // Asset use and consumable use are merged into one taken figure; the two checks
                // are independent, and every record adds to number regardless of type.
                if(assetAllot.applyType==Apply.APPLY_TYPE_USE_ASSET||assetAllot.applyType==Apply.APPLY_TYPE_USE) {
                    assetUse+=assetAllot.number;
                }
                if(assetAllot.applyType==Apply.APPLY_TYPE_SCRAP) {
                    scrap+=assetAllot.number;
                }
                number+=assetAllot.number;
            }
        }
        helper.setText(R.id.tv_name, item.name +" 领用:"+assetUse+item.unit+" 报废:"+scrap+item.unit);
        helper.setText(R.id.tv_number, String.valueOf(number)+ (item.unit == null ? "" : item.unit));

        // The nested list is rebuilt on every bind with a new layout manager and sub-adapter for
        // this item's records.
        RecyclerView recyclerView = helper.getView(R.id.rv_sub_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        AssetAllotListSubAdapter adapter = new AssetAllotListSubAdapter(item.allotList);
        recyclerView.setAdapter(adapter);
    }
}

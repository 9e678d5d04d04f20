/*
 * For each AssetInfo, sums its allot records in total and per outbound type (consumable use, asset
 * use, scrap), shows the total, and nests the records in a sub-list. The breakdown line appears
 * only when applyType is APPLY_ALL_TYPE. setType affects later binds only, so a refresh is needed
 * afterwards.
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

public class AssetAllotOutListAdapter extends BaseQuickAdapter<AssetInfo, BaseViewHolder> {

    /**
     * Caller's filter mode; only APPLY_ALL_TYPE shows the breakdown line.
     */
    private int applyType;

    public AssetAllotOutListAdapter(List<AssetInfo> data,int applyType) {
        super(R.layout.i_asset_allot_out_list, data);
        this.applyType=applyType;
    }

    public void setType(int applyType){
        this.applyType=applyType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AssetInfo item) {
        helper.setText(R.id.tv_name, item.name);
        int number=0;
        int assetUse=0;
        int user=0;
        int scrap=0;
        if(item.allotList!=null){
            for(AssetAllot assetAllot:item.allotList){
                number+=assetAllot.number;
                // Records of other types count toward the total only. Example: use 4, asset use 1
                // and scrap 2 give a total of 7 with a breakdown of 4, 1 and 2.
                switch (assetAllot.applyType){
                    case Apply.APPLY_TYPE_USE:
                        user+=assetAllot.number;
                        break;
                    case Apply.APPLY_TYPE_USE_ASSET:
                        assetUse+=assetAllot.number;
                        break;
                    case Apply.APPLY_TYPE_SCRAP:
                        scrap+=assetAllot.number;
                        break;
                }
            }
        }
        if(applyType==Apply.APPLY_ALL_TYPE) {
            helper.setVisible(R.id.ll_detail,true);
            helper.setText(R.id.tv_detail,"耗材领用:"+ user + item.unit+",资产领用:"+assetUse + item.unit+",报废:"+scrap + item.unit);
        }else{
            helper.setVisible(R.id.ll_detail, false);
        }

        // The unit suffix is left off when the unit is null.
        helper.setText(R.id.tv_number, String.valueOf(number)+ (item.unit == null ? "" : item.unit));

        RecyclerView recyclerView = helper.getView(R.id.rv_sub_menu);
        // A new layout manager and sub-adapter are created per bind, so a recycled row shows the
        // current item's records.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        AssetAllotListSubAdapter adapter = new AssetAllotListSubAdapter(item.allotList);
        recyclerView.setAdapter(adapter);
    }
}

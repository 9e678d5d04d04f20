/*
 * For each AssetInfo, sums the quantities of its allot records in total and per inbound apply type
 * (buy, return, import, add), shows the total, and nests a sub-list of the records. The per-type
 * breakdown line is shown only when applyType is APPLY_ALL_TYPE. setType changes the mode for
 * later binds only, so the caller has to trigger a refresh.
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

public class AssetAllotInListAdapter extends BaseQuickAdapter<AssetInfo, BaseViewHolder> {

    /**
     * Filter mode given by the caller; compared with APPLY_ALL_TYPE to decide whether the
     * breakdown line is shown.
     */
    private int applyType;

    public AssetAllotInListAdapter(List<AssetInfo> data,int applyType) {
        super(R.layout.i_asset_allot_in_list, data);
        this.applyType=applyType;
    }

    public void setType(int applyType){
        this.applyType=applyType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AssetInfo item) {
        helper.setText(R.id.tv_name, item.name);
        int number=0;
        int buy=0;
        int returned=0;
        int inNumber=0;
        int add=0;
        // A null allotList leaves every count at 0 and hands null to the sub-adapter.
        if(item.allotList!=null){
            for(AssetAllot assetAllot:item.allotList){
                number+=assetAllot.number;
                // Records of other types still add to the total but to no breakdown figure.
                // Example: buy 3 and return 2 with unit "pcs" give total "5pcs" and a breakdown of
                // 3pcs bought, 2pcs returned, 0 imported, 0 added.
                switch (assetAllot.applyType){
                    case Apply.APPLY_TYPE_BUY:
                        buy+=assetAllot.number;
                        break;
                    case Apply.APPLY_TYPE_RETURN:
                        returned+=assetAllot.number;
                        break;
                    case Apply.APPLY_TYPE_START_IMPORT:
                        inNumber+=assetAllot.number;
                        break;
                    case Apply.APPLY_TYPE_FORM_ADD:
                        add+=assetAllot.number;
                        break;
                }
            }
        }
        if(applyType==Apply.APPLY_ALL_TYPE) {
            helper.setVisible(R.id.ll_detail,true);
            helper.setText(R.id.tv_detail,"购买:"+ buy + item.unit+",归还:"+returned + item.unit+",导入:"+inNumber + item.unit+",添加:"+add + item.unit);
        }else{
            helper.setVisible(R.id.ll_detail, false);
        }

        // The total omits the unit when it is null.
        helper.setText(R.id.tv_number, String.valueOf(number)+ (item.unit == null ? "" : item.unit));

        RecyclerView recyclerView = helper.getView(R.id.rv_sub_menu);
        // A fresh layout manager and sub-adapter are created on every bind, so the nested list
        // always reflects the current item's records.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        AssetAllotListSubAdapter adapter = new AssetAllotListSubAdapter(item.allotList);
        recyclerView.setAdapter(adapter);
    }
}

/*
 * Binds each repair audit to a row with the asset name, a status-coloured label, a back button
 * shown only for status 3, and a check button whose text depends on status.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;

import java.util.List;

/**
 * Description: 我的维修
 */

public class MyRepairAdapter extends BaseQuickAdapter<ApplyAudit, BaseViewHolder> {

    public MyRepairAdapter(List<ApplyAudit> data) {
        super(R.layout.i_asset_manage_my_repair, data);
    }

    /**
     * Keeps the passed list itself as the backing data and redraws every row.
     */
    public void setData(List<ApplyAudit> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplyAudit item) {
        helper.setText(R.id.tv_name, "资产名称:" + item.apply.assetName);
        // Hidden on every bind because rows are recycled; only status 3 shows it again below.
        helper.setVisible(R.id.tv_back, false);

        // Colours: 0 app colour, 1 and 2 yellow, 3 green, 4 red; any other status keeps the colour
        // left from the row's previous use.
        switch (item.status){
            case 0:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.app_color));
                break;
            case 1:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.bg_yellow_refuse));
                break;
            case 2:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.bg_yellow_refuse));
                break;
            case 3:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.green));
                helper.setVisible(R.id.tv_back, true);
                break;
            case 4:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.red));
                break;
        }

        // Status 0 reads "签收任务"; every other status reads "任务办理".
        if (item.status == 0)
            helper.setText(R.id.tv_check,"签收任务");
        else
            helper.setText(R.id.tv_check,"任务办理");

        helper.getView(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}

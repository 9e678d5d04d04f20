/*
 * Shows each repair assessment as three text fields: user name, time and average star score.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetRepairAssessment;

import java.util.List;

public class RepairAssessmentAdapter extends BaseQuickAdapter<AssetRepairAssessment, BaseViewHolder> {

    public RepairAssessmentAdapter(List<AssetRepairAssessment> data) {
        super(R.layout.i_asset_manage_repair_assessment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetRepairAssessment item) {
        helper.setText(R.id.text1, item.userName);
        helper.setText(R.id.text2, item.time);
        // Turned into text so the score shows as a number string.
        helper.setText(R.id.text3, String.valueOf(item.avgStar));
        // Clicking the row does nothing.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}

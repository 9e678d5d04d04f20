/*
 * Binds each Apply into a compact history row with type, applicant, asset name, quantity and date.
 * Tapping a row opens ApplyDetailActivity with the whole Apply under the extra key "Apply".
 * setData replaces the backing list and redraws every row.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.ui.asset.mine.apply.ApplyDetailActivity;

import java.util.List;

public class ApplyHistoryListAdapter extends BaseQuickAdapter<Apply, BaseViewHolder> {

    public ApplyHistoryListAdapter(List<Apply> data) {
        super(R.layout.i_asset_manage_apply_history_list, data);
    }

    public void setData(List<Apply> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Apply item) {
        helper.setText(R.id.text1, item.getApplyTypeName());
        helper.setText(R.id.text3, item.applyUserName);
        // Falls back to the asset info name when the apply has no specific asset name.
        helper.setText(R.id.text2,item.assetName==null?item.assetInfoName:item.assetName);
        helper.setText(R.id.text4,String.valueOf(item.number));
        // Keeps only the first 10 characters of createDate; the string must have at least 10
        // characters or substring throws.
        helper.setText(R.id.text5, item.createDate.substring(0, 10));

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ApplyDetailActivity.class);
                intent.putExtra("Apply",item);
                mContext.startActivity(intent);
            }
        });
    }
}

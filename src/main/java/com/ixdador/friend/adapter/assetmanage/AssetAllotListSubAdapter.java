/*
 * Binds one row per AssetAllot record with type name, asset name and code, quantity, applicant and
 * date. Tapping a row opens AssetAllotDetailActivity with the record under the extra key
 * "AssetAllot". The list-level adapters use it as the nested list inside each asset row.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetAllot;
import com.ixdador.friend.ui.asset.mine.AssetAllotDetailActivity;

import java.util.List;

public class AssetAllotListSubAdapter extends BaseQuickAdapter<AssetAllot, BaseViewHolder> {

    public AssetAllotListSubAdapter(List<AssetAllot> data) {
        super(R.layout.i_asset_allot_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AssetAllot item) {
        helper.setText(R.id.text1, item.getTypeName());
        // The asset code goes on a second line only when present.
        helper.setText(R.id.text2, item.assetName+(item.assetCode==null?"":("\n"+item.assetCode)));
        helper.setText(R.id.text3, String.valueOf(item.number));
        helper.setText(R.id.text4, item.applyUserName);
        // Keeps the first 10 characters of createDate, which must be at least that long or
        // substring throws.
        helper.setText(R.id.text5, item.createDate.substring(0,10));

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssetAllotDetailActivity.class);
                intent.putExtra("AssetAllot",item);
                mContext.startActivity(intent);
            }
        });
    }
}

/*
 * Binds each asset held by the user to a card with its first image, classification texts, receive
 * time and a status label, and wires detail, repair, return and scrap buttons. Each of the last
 * three opens ReturnActivity with the asset and an action title when status is 0. It opens
 * ApplyProcessActivity for the asset's current apply when the status matches that action (2
 * repair, 1 return, 3 scrap), and otherwise shows a toast naming the current status. The asset
 * travels in the intent under the "AssetUse" key.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetUse;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.ui.asset.mine.apply.ApplyProcessActivity;
import com.ixdador.friend.ui.asset.mine.asset.AssetDetailActivity;
import com.ixdador.friend.ui.asset.mine.asset.ReturnActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 我的资产
 */

public class MyAssetListAdapter extends BaseQuickAdapter<AssetUse, BaseViewHolder> {

    public MyAssetListAdapter(List<AssetUse> data) {
        super(R.layout.i_asset_manage_my_asset, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AssetUse item) {
        ImageView imageView = helper.getView(R.id.img);
        // Reset to the default first because rows are recycled; a row whose asset has no image
        // would otherwise keep the previous asset's picture.
        imageView.setImageResource(R.drawable.ic_asset_manage_asset_icon_default);
        if (item.imgSrc != null) {
            // Only the first comma-separated entry is loaded, e.g. "a.jpg,b.jpg" shows a.jpg.
            String imgStr[] = item.imgSrc.split(",");
            List<String> imglist = Arrays.asList(imgStr);
            // Both disk and memory caches are skipped, so each bind loads the image again.
            Glide.with(mContext)
                    .load(imglist.get(0))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_asset_manage_asset_icon_default)
                    .into(imageView);
        }

        helper.setText(R.id.tv_type, "资产分类: " + item.firstTypeName + "-" + item.secondTypeName);
        helper.setText(R.id.tv_clazz_type, "资产种类: " + item.assetInfoName);
        helper.setText(R.id.tv_name, "资产名称: " + item.assetName);
        // A null code shows as an empty value instead of the text "null".
        helper.setText(R.id.tv_model, "规格编号: " + (item.assetCode == null ? "" : item.assetCode));
        helper.setText(R.id.tv_time, "领用时间: " + TimeUtils.formatToDate(item.auditDate));

        // Status 0 hides the label; any other status shows its name from getStautsName.
        if (item.status != 0) {
            helper.setVisible(R.id.tv_status, true);
            helper.setText(R.id.tv_status, item.getStautsName());
        } else {
            helper.setVisible(R.id.tv_status, false);
        }

        // Details open whatever the status is.
        helper.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssetDetailActivity.class);
                intent.putExtra("AssetUse", item);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.tv_repair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 starts a repair request, status 2 opens the repair already under way by
                // currentApplyId, and e.g. status 1 or 3 only shows a toast with the current
                // status name.
                if (item.status == 0) {
                    Intent intent = new Intent(mContext, ReturnActivity.class);
                    intent.putExtra("AssetUse", item);
                    intent.putExtra("type", "资产维修");
                    mContext.startActivity(intent);
                } else if (item.status == 2) {
                    Intent intent = new Intent(mContext, ApplyProcessActivity.class);
                    intent.putExtra("applyId", item.currentApplyId);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "报修失败,该资产正在" + item.getStautsName(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        helper.getView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as repair, but status 1 is the one that opens the running apply.
                if (item.status == 0) {
                    Intent intent = new Intent(mContext, ReturnActivity.class);
                    intent.putExtra("AssetUse", item);
                    intent.putExtra("type", "资产归还");
                    mContext.startActivity(intent);
                } else if (item.status == 1) {
                    Intent intent = new Intent(mContext, ApplyProcessActivity.class);
                    intent.putExtra("applyId", item.currentApplyId);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "归还失败,该资产正在" + item.getStautsName(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        helper.getView(R.id.tv_scrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern again, with status 3 opening the running apply.
                if (item.status == 0) {
                    Intent intent = new Intent(mContext, ReturnActivity.class);
                    intent.putExtra("AssetUse", item);
                    intent.putExtra("type", "资产报废");
                    mContext.startActivity(intent);
                } else if (item.status == 3) {
                    Intent intent = new Intent(mContext, ApplyProcessActivity.class);
                    intent.putExtra("applyId", item.currentApplyId);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "报废失败,该资产正在" + item.getStautsName(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

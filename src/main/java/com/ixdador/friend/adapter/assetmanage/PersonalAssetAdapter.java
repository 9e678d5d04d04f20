/*
 * Binds each allotted asset to a card with its first image, classification, kind, name, spec code
 * and apply date as the receive time; no clicks are handled.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetAllot;
import com.ixdador.friend.tools.TimeUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 个人资产
 */

public class PersonalAssetAdapter extends BaseQuickAdapter<AssetAllot, BaseViewHolder> {

    public PersonalAssetAdapter(List<AssetAllot> data) {
        super(R.layout.i_asset_manage_school_asset, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetAllot item) {
        ImageView imageView = helper.getView(R.id.img);
        // Default set first so a recycled row without an image drops the previous picture.
        imageView.setImageResource(R.drawable.ic_asset_manage_asset_icon_default);
        if (item.imgSrc != null) {
            // Only the first comma-separated entry is shown, e.g. "a.jpg,b.jpg" loads a.jpg,
            // bypassing disk and memory caches.
            String imgStr[] = item.imgSrc.split(",");
            List<String> imglist = Arrays.asList(imgStr);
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
        // A null code shows as empty instead of "null".
        helper.setText(R.id.tv_model, "规格编号: " + (item.assetCode == null ? "" : item.assetCode));
        // The row is labelled as receive time but shows the allotment's applyDate.
        helper.setText(R.id.tv_time, "领用时间: " + TimeUtils.formatToDate(item.applyDate));
    }

}

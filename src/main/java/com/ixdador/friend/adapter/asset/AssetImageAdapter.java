/*
 * Shows each AssetImage in an item_asset_img row by passing its path, the row's iv_content
 * ImageView and the adapter's context to ImageLoaderUtils.loadImagePhoto; nothing else is bound.
 */
package com.ixdador.friend.adapter.asset;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.asset.AssetImage;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;

import java.util.List;

public class AssetImageAdapter extends BaseQuickAdapter<AssetImage, BaseViewHolder> {
    public AssetImageAdapter(List<AssetImage> data) {
        super(R.layout.item_asset_img, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AssetImage menu) {
        ImageLoaderUtils.loadImagePhoto(mContext, menu.getPath(), (ImageView) baseViewHolder.getView(R.id.iv_content));
    }
}

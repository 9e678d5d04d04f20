/*
 * Shows assets to pick from. Each row loads the asset image and shows a check mark when the asset
 * is in mSelectList. In type 2, tapping the image toggles selection, up to the limit given by
 * setSize, and reports the new count to the listener. Other types only display. The selection list
 * outlives rebinding, so marks stay correct after scrolling.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.Asset;

import java.util.ArrayList;
import java.util.List;

public class ChooseAssetAdapter extends BaseQuickAdapter<Asset, BaseViewHolder> {
    /**
     * Holds the selected assets. contains and remove go by Asset.equals. getSelectList returns
     * this same list.
     */
    private List<Asset> mSelectList = new ArrayList<>();
    private int type;
    /**
     * Upper bound on the selection. It stays 0 until setSize is called, and at 0 every add is
     * refused, because an empty list already has size 0.
     */
    private int size;

    public interface onClickListener{
        void onItemClick(int size);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<Asset> getSelectList() {
        return mSelectList;
    }

    private onClickListener listener;

    public ChooseAssetAdapter(List<Asset> data, int type) {
        super(R.layout.i_asset_allot, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Asset item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_code, item.code);
        ImageView imageView = (ImageView) helper.getView(R.id.div_avatar);
        // The default icon is set first so a recycled view does not show the previous asset's
        // picture while loading. Disk and memory caching are off, so Glide fetches the image again
        // on each bind.
        imageView.setImageResource(R.drawable.ic_asset_manage_asset_icon_default);
        Glide.with(mContext)
                .load(item.imgSrc)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_asset_manage_asset_icon_default)
                .into(imageView);
        if(mSelectList.contains(item))
            helper.setVisible(R.id.div_choose, true);
        else
            helper.setVisible(R.id.div_choose, false);
        if(type == 2) {
            helper.getView(R.id.div_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mSelectList.contains(item)) {
                        helper.setVisible(R.id.div_choose, false);
                        mSelectList.remove(item);
                    }
                    else {
                        // When the count equals size, taps on unselected items are ignored. For
                        // example, with size 3 and 3 already chosen, a fourth tap returns without
                        // calling the listener.
                        if(mSelectList.size() == size)
                            return;
                        helper.setVisible(R.id.div_choose, true);
                        mSelectList.add(item);
                    }
                    // The listener receives the count after the change.
                    if(listener != null) listener.onItemClick(mSelectList.size());
                }
            });
        }
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Binds each recommendation to a row with its cover image, title, name and creation time.
 */
package com.ixdador.friend.ui.find.explore.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.explore.VenueRecommend;

import java.util.List;

/**
 * 精彩推荐列表Adapter
 */
public class VenueRecommendAdapter extends BaseQuickAdapter<VenueRecommend, BaseViewHolder> {


    public VenueRecommendAdapter(List<VenueRecommend> data) {
        super(R.layout.item_venue_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueRecommend item) {
        // This load skips the memory cache as well as the disk cache, so the cover is fetched anew
        // whenever a row is bound. It is center-cropped, with the launcher icon as placeholder.
        Glide.with(mContext).load(item.coverPath).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                .skipMemoryCache(true).placeholder(R.drawable.ic_launcher).into((ImageView) helper.getView(R.id.iv_recommend));
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_time, item.createTime);
    }
}

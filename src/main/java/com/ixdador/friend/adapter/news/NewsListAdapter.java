/*
 * Binds NewsContent items to the shared news row: title, a view-count line built from clickRate, a
 * formatted creation time and the first photo if any. Each bind sets a click handler capturing the
 * row's item, which opens one of two activities and passes the item as the news extra.
 */
package com.ixdador.friend.adapter.news;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.news.NewsDetailActivity;
import com.ixdador.friend.ui.news.NewsPictrueActivity;

import java.util.List;

/**
 * A channel's news rows: cover, title, view count and date. Tapping a row opens the picture
 * viewer for picture news (type 1), else the detail page.
 */
public class NewsListAdapter extends BaseQuickAdapter<NewsContent, BaseViewHolder> {

    public NewsListAdapter(List<NewsContent> data) {
        super(R.layout.i_share_news_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsContent item) {
        helper.setText(R.id.tvTitle, item.title);
        helper.setText(R.id.tvCommentCount, "浏览数:" + item.clickRate + "次");
        helper.setText(R.id.tv_time, TimeUtils.formatToDate(item.createTime));
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Rows without photos drop the image from layout, so recycled rows never keep an earlier
        // cover.
        if (item.photos != null && !item.photos.isEmpty()) {
            ivImg.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(mContext, CommonTools.getFullPath(item.photos.get(0).url), R.drawable.content_image_loading, ivImg);
        } else {
            ivImg.setVisibility(View.GONE);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only type 1 goes to the picture activity; every other type, 0 included, opens
                // the detail activity and also gets the type extra set to -1.
                if (item.type != 1) {
                    intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("type", -1);
                } else {
                    intent = new Intent(mContext, NewsPictrueActivity.class);
                }
                intent.putExtra("news", item);
                mContext.startActivity(intent);
            }
        });
    }
}

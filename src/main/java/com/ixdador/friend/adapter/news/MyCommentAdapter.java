/*
 * Binds NewsContent items to the shared news row layout, with the user's comment text in place of
 * the count line and the first photo as cover. Taps and long presses both go to the one listener
 * given through setListener, each with the row's item captured at bind time.
 */
package com.ixdador.friend.adapter.news;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;

import java.util.List;

/**
 * The user's own comments, each with the news it belongs to. A tap opens the news, a long press
 * asks to delete the comment.
 */
public class MyCommentAdapter extends BaseQuickAdapter<NewsContent, BaseViewHolder> {
    private onLongClickListener listener;

    public MyCommentAdapter(List<NewsContent> data) {
        super(R.layout.i_share_news_list, data);
    }

    public void setListener(onLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsContent item) {
        helper.setText(R.id.tvTitle, item.title);
        // A null comment shows the label with nothing after it, not the word null.
        helper.setText(R.id.tvCommentCount, "我的评论:" + (item.comment == null ? "" : item.comment));
        helper.setText(R.id.tv_time, TimeUtils.formatToDate(item.commentTime));
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Only the first photo is loaded; with no photos the image leaves the layout, so a
        // recycled row keeps no earlier cover.
        if (item.photos != null && !item.photos.isEmpty()) {
            ivImg.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(mContext, CommonTools.getFullPath(item.photos.get(0).url), R.drawable.content_image_loading, ivImg);
        } else {
            ivImg.setVisibility(View.GONE);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongItemClick(item);
                }
                // Returns true even without a listener, so a long press is always consumed and
                // never also counts as a tap.
                return true;
            }
        });
    }

    public interface onLongClickListener {
        void onLongItemClick(NewsContent item);

        void onItemClick(NewsContent item);
    }
}

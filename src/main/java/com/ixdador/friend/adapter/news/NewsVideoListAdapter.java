/*
 * Binds news items as media rows: items of type 3 get an embedded video player, and all other
 * types get a music-style layout with a title and cover image. The media url and cover url both
 * come from the item's first two photos. Taps on the share button and the music layout report the
 * row position to the OnNewsItemClickInterface set by the owner. Each bind resets visibility,
 * media source and images, so a recycled row does not keep the previous item's content.
 */
package com.ixdador.friend.adapter.news;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.tools.TimeUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class NewsVideoListAdapter extends BaseQuickAdapter<NewsContent, BaseViewHolder> {
    private OnNewsItemClickInterface onItemClickInterface;

    public NewsVideoListAdapter(List<NewsContent> data) {
        super(R.layout.i_news_video, data);
    }

    public void setOnNewsItemClickInterface(OnNewsItemClickInterface onItemClickInterface) {
        this.onItemClickInterface = onItemClickInterface;
    }

    @Override
    protected void convert(final BaseViewHolder helper, NewsContent item) {
        String url = null;
        String thumb = null;
        // If the first photo has type 0, it is the cover and the second photo is the media;
        // otherwise the first photo is the media and the second is the cover. For example, types
        // [0, 1] give thumb from index 0 and url from index 1, while [1, 0] give url from index 0
        // and thumb from index 1. Fewer than two photos leave both null.
        if (item.photos != null && item.photos.size() > 1) {
            if (item.photos.get(0).type == 0) {
                url = item.photos.get(1).url;
                thumb = item.photos.get(0).url;
            } else {
                url = item.photos.get(0).url;
                thumb = item.photos.get(1).url;
            }
        }
        boolean isVideo = (item.type == 3);
        if (isVideo) {
            // setGone with true makes the view visible and with false makes it gone, so exactly
            // one of the player and the music layout shows.
            helper.setGone(R.id.player_list_video, true);
            helper.setGone(R.id.musicLayout, false);
            JCVideoPlayerStandard jcVideoPlayer = (JCVideoPlayerStandard) helper.getView(R.id.player_list_video);
            // 1: list screen layout. An empty url replaces the recycled row's media source.
            jcVideoPlayer.setUp(url != null ? url : "", 1, item.title);
            if (thumb != null) {
                jcVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext)
                        .load(thumb)
                        .into(jcVideoPlayer.thumbImageView);
            } else {
                // Clearing the Glide request and the drawable stops a recycled player from showing
                // the previous item's cover.
                Glide.clear(jcVideoPlayer.thumbImageView);
                jcVideoPlayer.thumbImageView.setImageDrawable(null);
            }
        } else {
            helper.setGone(R.id.player_list_video, false);
            helper.setGone(R.id.musicLayout, true);
            helper.setText(R.id.musicText, item.title);
            ImageView musicImage = (ImageView) helper.getView(R.id.musicImage);
            if (thumb != null) {
                Glide.with(mContext)
                        .load(thumb)
                        .into(musicImage);
            } else {
                // The same reset keeps a recycled music row from showing the previous item's
                // image.
                Glide.clear(musicImage);
                musicImage.setImageDrawable(null);
            }
            helper.getView(R.id.musicLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickInterface!=null){
                        // The position is read when the tap happens, not when the row was bound,
                        // so it follows rows that moved since binding.
                        onItemClickInterface.onItemMusicClick(helper.getAdapterPosition());
                    }
                }
            });
        }
        helper.setText(R.id.tv_time,TimeUtils.formatToDate(item.createTime));
        helper.setText(R.id.tv_author,"作者:"+item.author);
        helper.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickInterface!=null){
                    onItemClickInterface.onItemShareClick(helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnNewsItemClickInterface{
        void onItemShareClick(int position);
        void onItemMusicClick(int position);
    }
}

/*
 * Binds shared or collected news items into list rows, filling a title, a count or destination
 * line, a date and an optional image from each NewsContent. The type field picks which pair of
 * fields fills the count and time views. The listener receives taps and long presses on whole
 * rows. Both are read each time convert runs, so they must be set before rows bind.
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

public class NewsShareListAdapter extends BaseQuickAdapter<NewsContent, BaseViewHolder> {
    private onLongClickListener listener;
    /**
     * Defaults to -1, which falls into the share branch of convert; only 0 selects the
     * collected-item text.
     */
    private int  type=-1;
    public NewsShareListAdapter(List<NewsContent> data) {
        super(R.layout.i_share_news_list, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(onLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsContent item) {
        helper.setText(R.id.tvTitle,item.title);
        // Type 0 shows the view count and collection time; every other value shows the share
        // destination and share time.
        if (type==0){
            helper.setText(R.id.tvCommentCount,"浏览数:"+item.clickRate+"次");
            helper.setText(R.id.tv_time,TimeUtils.formatToDate(item.collectTime));
        }else{
            helper.setText(R.id.tvCommentCount,"分享到"+item.place);
            helper.setText(R.id.tv_time,TimeUtils.formatToDate(item.shareTime));
        }
        // The first photo supplies the row image; an item without photos shows none.
        ImageView ivImg = helper.getView(R.id.iv_img);
        if (item.photos != null && !item.photos.isEmpty()) {
            ivImg.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(item.photos.get(0).url), ivImg);
        } else {
            ivImg.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so a recycled row reports the item it now shows,
        // not the one bound there before.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(item);
                }
            }
        });
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener!=null){
                    listener.onItemLongClick(item);
                }
                // Returning true consumes the long press, so lifting the finger afterwards does
                // not fire the click listener or onItemClick.
                return true;
            }
        });
    }

    public interface onLongClickListener{
        void onItemLongClick(NewsContent item);
        void onItemClick(NewsContent item);
    }


}

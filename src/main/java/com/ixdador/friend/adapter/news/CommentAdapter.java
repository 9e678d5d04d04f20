/*
 * Binds NewsComment items to the i_news_comment row and forwards taps and long presses to one
 * listener set from outside. Each bind attaches fresh handlers that capture that row's comment, so
 * a recycled row reports the item it now shows. A long press counts only when the comment's user
 * id equals the stored user id; for other comments the press is left unconsumed.
 */
package com.ixdador.friend.adapter.news;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.news.NewsComment;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import java.util.List;

/**
 * Comments of one news item: avatar, name, text and time. A tap reports the comment; a long press
 * on one of the user's own comments asks to delete it.
 */
public class CommentAdapter extends BaseQuickAdapter<NewsComment, BaseViewHolder> {
    private onClickListener listener;

    public CommentAdapter(List<NewsComment> data) {
        super(R.layout.i_news_comment, data);
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsComment item) {
        helper.setText(R.id.i_news_comment_tvNickName, item.commentUserName);
        helper.setText(R.id.i_news_comment_tvComment, item.content);
        helper.setText(R.id.i_news_comment_tvCreateTime, TimeUtils.formatToDate(item.createTime));
        // Passing false hides both favour views, so comment rows never show a favour control.
        helper.setGone(R.id.i_news_comment_llFavour, false);
        helper.setGone(R.id.i_news_comment_tvFavour, false);
        ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(item.headImg),
                (ImageView) helper.getView(R.id.i_news_comment_ivAvatar));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Taps reach the listener for every comment, the user's own included.
                    listener.onItemClick(item);
                }
            }
        });
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener, or another user's comment, it returns false and leaves the
                // press unhandled; returning true keeps the press from also counting as a tap.
                if (listener != null && item.commentUserId == LocalStorageHelper.getUserId()) {
                    listener.onItemDelete(item);
                    return true;
                }
                return false;
            }
        });
    }

    public interface onClickListener {
        void onItemClick(NewsComment item);

        void onItemDelete(NewsComment item);
    }
}

/*
 * Binds NewsType channels to item_channel rows and reorders its own list when a drag callback
 * calls onItemMove. The delete flag is read at bind time for visibility and again at tap time, so
 * a mark still showing after the flag was cleared does nothing. setShowDelete stores the flag
 * without notifying the adapter; rows change only after the caller refreshes them.
 */
package com.ixdador.friend.adapter.news;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.news.NewsType;
import com.ixdador.friend.ui.find.pschool.helper.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

/**
 * The user's own channels (NewsType). In delete mode each one shows a delete mark that reports it to
 * the listener; dragging reorders the list itself.
 */
public class MyNewsTypeAdapter extends BaseQuickAdapter<NewsType, BaseViewHolder> implements OnItemMoveListener {
    private boolean showDelete;
    private onClickListener listener;

    public MyNewsTypeAdapter(List<NewsType> data) {
        super(R.layout.item_channel, data);
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setLisener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsType item) {
        helper.setText(R.id.tvChannel, item.name);
        helper.setVisible(R.id.ivDelete, showDelete);
        helper.getView(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDelete && listener != null) {
                    listener.onItemDeleteClick(item);
                }
            }
        });
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A negative or past-the-end position, such as -1 from a holder no longer in the adapter,
        // ends the move with no change.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mData.size() || toPosition >= mData.size()) {
            return;
        }
        if (fromPosition < toPosition) {
            // Adjacent swaps move the item one step at a time: moving 0 to 3 swaps 0-1, 1-2 and
            // 2-3, so it lands at 3 and the three it passed each move up one place, which is what
            // notifyItemMoved announces.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public interface onClickListener {
        void onItemDeleteClick(NewsType item);
    }
}

/*
 * Shows a list of users with name and head image and keeps one row highlighted, which can be moved
 * with the D-pad up and down keys or set by tapping a row. The key listener on the attached
 * RecyclerView and the click listener in each holder both change focusedItem and refresh the old
 * and new rows. convert then marks a row selected when its position equals focusedItem, so the
 * highlight comes from the item view's selected state.
 */
package com.ixdador.friend.adapter.asset;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class AssetWorkerAdapter extends BaseQuickAdapter<UserDetail, AssetWorkerAdapter.TypeViewHolder> {

    /**
     * 记录获取焦点的item
     */
    public int focusedItem = 0;

    public AssetWorkerAdapter(List<UserDetail> data) {
        super(R.layout.item_asset_user, data);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener sits on the RecyclerView itself, so only key events delivered to it are
        // handled; returning true consumes the event.
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                boolean selectionChanged = false;

                // Only ACTION_DOWN moves the selection; key-up events and other keys return false
                // and pass on unhandled.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        selectionChanged = tryMoveSelection(lm, 1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        selectionChanged = tryMoveSelection(lm, -1);
                    }
                }

                return selectionChanged;
            }
        });
    }

    /**
     * Computes the target as focusedItem plus direction, e.g. focusedItem 2 with direction -1
     * gives 1. A move from 0 upward (-1) or past the last row is rejected and returns false, so
     * the key is not consumed.
     */
    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
        int tryFocusItem = focusedItem + direction;

        // 行动不能超过第一个项目或最后一个项目。
        if (tryFocusItem >= 0 && tryFocusItem < getItemCount()) {
            // Both the old and the new position are notified so the old row rebinds unselected and
            // the new one rebinds selected.
            notifyItemChanged(focusedItem);
            focusedItem = tryFocusItem;
            notifyItemChanged(focusedItem);
            // Scrolls so the newly highlighted row is on screen.
            lm.scrollToPosition(focusedItem);

            return true;
        }

        return false;
    }

    @Override
    protected TypeViewHolder createBaseViewHolder(View view) {
        return new TypeViewHolder(view);
    }

    @Override
    protected void convert(TypeViewHolder baseViewHolder, UserDetail userDetail) {
        baseViewHolder.itemView.setSelected(focusedItem == baseViewHolder.getAdapterPosition());
        // Any exception while setting the name or loading the image is logged and the row stays
        // bound with whatever was already set.
        try {
            baseViewHolder.setText(R.id.tv_user_name, userDetail.getRealName());
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(userDetail.getHeadImg()), (ImageView) baseViewHolder.getView(R.id.iv_user_head));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public class TypeViewHolder extends BaseViewHolder {
        public TypeViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing while the list is empty.
                    if (getData() == null || getData().size() == 0)
                        return;

                    notifyItemChanged(focusedItem);
                    focusedItem = getLayoutPosition();
                    notifyItemChanged(focusedItem);
                }
            });
        }
    }
}

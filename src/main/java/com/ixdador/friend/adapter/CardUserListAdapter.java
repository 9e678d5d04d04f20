/*
 * Lists card students with one row marked as selected, tracked by the adapter-wide focusedItem
 * index. D-pad up and down keys on the RecyclerView move the mark one row at a time, and tapping a
 * row moves it there. Each move notifies the old and new positions, so convert runs again for both
 * rows and redraws the indicator.
 */
package com.ixdador.friend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.CardInfo;

import java.util.List;

public class CardUserListAdapter extends BaseQuickAdapter<CardInfo.StudentList, CardUserListAdapter.MenuViewHolder> {
    /**
     * Starts at 0, so the first row is marked before any input; it is public, so callers can read
     * or set it.
     */
    public int focusedItem = 0;
    public CardUserListAdapter(List<CardInfo.StudentList> data) {
        super(R.layout.item_card_user, data);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Returning the result of tryMoveSelection marks the key as consumed only
                        // when the mark actually moved.
                        return tryMoveSelection(lm, 1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return tryMoveSelection(lm, -1);
                    }
                }

                return false;
            }
        });
    }

    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
        int tryFocusItem = focusedItem + direction;

        // At either end, for example pressing up at 0, nothing changes and false lets the
        // RecyclerView handle the key itself.
        if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
            // Let the list handle the event as normal.
            return false;
        }

        notifyItemChanged(focusedItem);
        focusedItem = tryFocusItem;
        notifyItemChanged(focusedItem);

        // Scrolls so the newly marked row is on screen during key navigation.
        lm.scrollToPosition(focusedItem);
        return true;
    }

    @Override
    protected void convert(final MenuViewHolder baseViewHolder, CardInfo.StudentList menu) {
        // indexOf finds the first element equal to menu, so if equal entries exist only the first
        // of them can show the mark.
        baseViewHolder.getView(R.id.iv_card_user_select).setVisibility(getData().indexOf(menu) == focusedItem ? View.VISIBLE : View.INVISIBLE);
        baseViewHolder.setText(R.id.tv_card_user_name, menu.getRealName()).setText(R.id.tv_card_user_clazz, menu.getClazzName())
                .setText(R.id.tv_card_user_parent, menu.getParentname()).setText(R.id.tv_card_user_phone, menu.getPhone());
    }

    @Override
    protected MenuViewHolder createBaseViewHolder(View view) {
        return new MenuViewHolder(view);
    }

    public class MenuViewHolder extends BaseViewHolder {

        public MenuViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old position is notified before focusedItem changes, so its indicator is
                    // cleared.
                    notifyItemChanged(focusedItem);
                    focusedItem = getLayoutPosition();
                    notifyItemChanged(focusedItem);
                }
            });
        }
    }
}

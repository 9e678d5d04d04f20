/*
 * Adds a drag-start callback, carrying the item's view holder, to the channel move callbacks it
 * inherits.
 */
package com.ixdador.friend.listener.news;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 *
 * @Package com.ixdador.friend.listener.news
 * @ClassName: OnChannelDragListener
 */
public interface OnChannelDragListener extends OnChannelListener {

	/**
	 * Receives the holder of the item being dragged.
	 */
	void onStarDrag(BaseViewHolder baseViewHolder);
}

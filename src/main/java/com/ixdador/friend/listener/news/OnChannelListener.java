/*
 * Callbacks for moving a channel item, each given its start and end positions.
 */
package com.ixdador.friend.listener.news;

/**
 *
 * @Package com.ixdador.friend.listener.news
 * @ClassName: OnChannelListener
 */
public interface OnChannelListener {

	/**
	 * Reports a move between two positions.
	 */
	void onItemMove(int starPos, int endPos);

	void onMoveToMyChannel(int starPos, int endPos);

	void onMoveToOtherChannel(int starPos, int endPos);
}

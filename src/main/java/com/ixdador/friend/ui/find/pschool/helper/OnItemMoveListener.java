/*
 * Passes the start and end positions of one item move through a single callback.
 */
package com.ixdador.friend.ui.find.pschool.helper;

/**
 * 自定义的数据交换的回调
 */
public interface OnItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);

}

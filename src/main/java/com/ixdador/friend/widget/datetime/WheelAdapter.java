package com.ixdador.friend.widget.datetime;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {

    /**
     * 数据个数
     * @return the items count
     */
    int getItemsCount();

    /**
     * 文本
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);
    

    /**
     * Gets maximum item length.
     * @return the maximum item length
     */
    int getMaximumLength();
}

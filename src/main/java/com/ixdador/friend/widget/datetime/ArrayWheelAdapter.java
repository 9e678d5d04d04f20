/*
 * Wheel adapter over a fixed array: the count is the array length, getItem returns null outside
 * it, and getMaximumLength hands back the constructor's width unchanged.
 */
package com.ixdador.friend.widget.datetime;

/**
 * The items' toString() texts. length is the widest item in characters, -1 when not given.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;
    private final int length;

    public ArrayWheelAdapter(T[] items) {
        this(items, -1);
    }

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        return items[index].toString();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}

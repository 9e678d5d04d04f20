/*
 * Wheel adapter over an integer range, computed on demand without keeping a list.
 */
package com.ixdador.friend.widget.datetime;

/**
 * The numbers minValue..maxValue, formatted with format (e.g. "%02d") when one is given.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Inclusive range: 1..12 gives 12 items. A maxValue below minValue gives zero or less, so
        // getItem returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // Digits of the larger magnitude plus one for a minus sign: -5..12 gives 2 + 1 = 3. The
        // format is not considered, so "%02d" over 0..9 reports 1.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int length = Integer.toString(max).length();
        if (minValue < 0) {
            length++;
        }
        return length;
    }
}

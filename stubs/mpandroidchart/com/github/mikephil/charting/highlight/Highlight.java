// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight (library not served by any registry): the selected entry of a chart.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private final int entryIndex;

    public Highlight(float x, float y, int dataSetIndex, int entryIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
        this.entryIndex = entryIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getEntryIndex() {
        return entryIndex;
    }

    public boolean equalTo(Highlight h) {
        // Matches on entry index here, while MPAndroidChart compares the x value and stack index
        // instead.
        return h != null && h.dataSetIndex == dataSetIndex && h.entryIndex == entryIndex;
    }
}

// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineData (library not served by any registry): the lines of a line chart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}

/*
 * Turns a list of integer scores into one styled line for an MPAndroidChart LineChart.
 * initSingleLineChart builds the entries and the data set and puts an x-axis formatter on the
 * chart that maps each x index back to a label. The LineData it returns must then be passed to
 * initDataStyle, because only that method calls setData and starts the animation. The static
 * lineName is read by both methods, so setLineName has to run first for the name to appear.
 */
package com.ixdador.friend.ui.earlyteach.ChildrenTest.tools;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.ixdador.friend.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a one-line chart of scores: point i has x = i and y = datas.get(i), labelled xVals.get(i).
 */
public class LineChartManager {

    /**
     * Shared by every chart built here; an empty name also hides the legend in initDataStyle.
     */
    private static String lineName = "";

    public static void setLineName(String name) {
        lineName = name;
    }

    public static LineData initSingleLineChart(Context context, LineChart lineChart, int count,
                                               List<Integer> datas, final List<String> xVals) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // x is the list index, so count must not exceed datas.size(), and the formatter below
            // can map x back to its label.
            entries.add(new Entry(i, datas.get(i)));
        }
        int color = ContextCompat.getColor(context, R.color.app_color);
        LineDataSet dataSet = new LineDataSet(entries, lineName);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(3f);
        dataSet.setValueTextSize(10f);
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                // Fractional values are truncated, so 2.7 shows xVals.get(2); any index outside
                // xVals gets an empty label.
                return index >= 0 && index < xVals.size() ? xVals.get(index) : "";
            }
        });
        return new LineData(dataSet);
    }

    public static void initDataStyle(LineChart lineChart, LineData lineData, Context context) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.app_color));
        lineChart.getAxisLeft().setAxisMinimum(0f);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(lineName != null && lineName.length() > 0);
        lineChart.setData(lineData);
        lineChart.animateX(1000);
    }
}

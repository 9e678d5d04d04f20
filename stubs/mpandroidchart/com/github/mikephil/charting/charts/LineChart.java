// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (library not served by any registry): lines through the entries
// over an x axis and a left and right y axis, with grid lines, labels from the axes' formatters, points and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private static final int GRID_COLOR = 0xFFDDDDDD;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final RectF plot = new RectF();
    private final Path path = new Path();
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    private void computeRanges() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 1;
            yMin = 0;
            yMax = 1;
        }
        if (xAxis.getAxisMinimum() != null) xMin = xAxis.getAxisMinimum();
        if (xAxis.getAxisMaximum() != null) xMax = xAxis.getAxisMaximum();
        float space = (yMax - yMin) * 0.1f;
        if (space == 0) space = Math.max(1f, Math.abs(yMax) * 0.1f);
        // Only the left axis's minimum and maximum are read, and both y axes share this one range;
        // MPAndroidChart applies limits set on the right axis to the right axis and ranges each
        // axis by its own data sets.
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : yMin - space;
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : yMax + space;
        if (xMax == xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
    }

    private float px(float x) {
        return plot.left + (x - xMin) / (xMax - xMin) * plot.width();
    }

    private float py(float y) {
        return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    /** Label values of a y axis, evenly spaced. */
    private float yValue(YAxis axis, int i) {
        return yMin + (yMax - yMin) * i / (axis.getLabelCount() - 1);
    }

    /** The x values that get a label: whole steps of the granularity, at most labelCount of them. */
    private float xStep() {
        float step = Math.max(xAxis.getGranularity(), (xMax - xMin) / (xAxis.getLabelCount() - 1));
        if (xAxis.getGranularity() > 0) step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
        return step;
    }

    private float axisWidth(YAxis axis) {
        if (!axis.isEnabled()) return 0;
        paint.setTextSize(dp(axis.getTextSize()));
        float w = 0;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            w = Math.max(w, paint.measureText(axis.getValueFormatter().getFormattedValue(yValue(axis, i), axis)));
        }
        return w + dp(axis.getXOffset()) * 2;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        computeRanges();
        plot.set(area);
        plot.left += axisWidth(axisLeft);
        plot.right -= axisWidth(axisRight);
        float labelHeight = xAxis.isEnabled() ? dp(xAxis.getTextSize()) + dp(xAxis.getYOffset()) * 2 : 0;
        if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) plot.bottom -= labelHeight;
        else plot.top += labelHeight;
        if (plot.width() <= 0 || plot.height() <= 0) return;

        paint.setStyle(Paint.Style.FILL);
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        if (xAxis.isEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? plot.bottom + dp(xAxis.getYOffset()) + dp(xAxis.getTextSize()) : plot.top - dp(xAxis.getYOffset());
            float step = xStep();
            for (float x = xMin; x <= xMax + step / 1000f; x += step) {
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(GRID_COLOR);
                    canvas.drawLine(px(x), plot.top, px(x), plot.bottom, paint);
                }
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), px(x), y, paint);
            }
        }

        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            path.reset();
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float y = py(yMin + (e.getY() - yMin) * phaseY);
                if (i == 0) path.moveTo(px(e.getX()), y);
                else path.lineTo(px(e.getX()), y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(yMin + (e.getY() - yMin) * phaseY);
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    // Draws solid dots; MPAndroidChart's line data sets draw a white hole inside
                    // each circle by default.
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, s), x,
                            y - dp(set.getCircleRadius()) - dp(2), paint);
                }
            }
        }
        if (highlighted != null) {
            // Marks the selection with one vertical line in a fixed colour; MPAndroidChart draws
            // the data set's highlight colour as both a vertical and a horizontal line by default.
            paint.setColor(0xFFBB7E6D);
            paint.setStrokeWidth(dp(1));
            canvas.drawLine(px(highlighted.getX()), plot.top, px(highlighted.getX()), plot.bottom, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = yValue(axis, i);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(GRID_COLOR);
                canvas.drawLine(plot.left, py(value), plot.right, py(value), paint);
            }
            paint.setColor(axis.getTextColor());
            float x = left ? plot.left - dp(axis.getXOffset()) : plot.right + dp(axis.getXOffset());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), x, py(value) + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
    }

    /** The entry nearest to the tap along x, within the plot. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Picks the entry nearest in straight-line pixel distance among all data sets;
        // MPAndroidChart first keeps the entries closest in x value and then chooses among them by
        // pixel distance, within a maximum highlight distance.
        if (!plot.contains(x, y)) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = (float) Math.hypot(px(e.getX()) - x, py(e.getY()) - y);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s, i);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        return mData.getDataSetByIndex(h.getDataSetIndex()).getEntryForIndex(h.getEntryIndex());
    }
}

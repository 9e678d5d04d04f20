// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart (library not served by any registry): the base of the charts.
// Draws the data (in the subclass), the legend and the description; a tap selects the entry under the
// finger and tells the listener; animateX/animateY grow the drawing from 0 to 1.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected Highlight highlighted;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private boolean highlightPerTap = true;
    private final float[] extraOffsets = new float[4];
    private final RectF content = new RectF();
    private final List<String> legendLabels = new ArrayList<>();
    private final List<Integer> legendColors = new ArrayList<>();
    private final int touchSlop;
    private float downX, downY;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Selects the entries given; null or empty clears the selection. The listener is not called. */
    public void highlightValues(Highlight[] highs) {
        // Keeps only the first highlight of the array; MPAndroidChart keeps every highlight given
        // and marks each of those entries.
        highlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, null, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, null, false);
    }

    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, final Easing.EasingOption easing, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                float phase = easing == null ? t : easing.getInterpolation(t);
                if (x) phaseX = phase;
                else phaseY = phase;
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Draws the data inside the given area. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** Adds one label and colour per legend item. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** The entry at a point of the view, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(12));
            paint.setColor(0xFFF7BD33);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        content.set(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]), getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        legendLabels.clear();
        legendColors.clear();
        collectLegend(legendLabels, legendColors);
        if (legend.isEnabled() && !legendLabels.isEmpty()) {
            drawLegend(canvas);
        }
        drawData(canvas, content);
        if (description.isEnabled() && description.getText() != null && description.getText().length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(dp(description.getTextSize()));
            paint.setColor(description.getTextColor());
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(description.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(description.getYOffset()), paint);
        }
    }

    /** Draws the legend and, when it is not drawn inside, takes its room from the content area. */
    private void drawLegend(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(legend.getTextSize()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float form = dp(8);
        float gap = dp(3);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float width = 0;
        float height = 0;
        for (int i = 0; i < legendLabels.size(); i++) {
            float item = form + gap + paint.measureText(legendLabels.get(i) == null ? "" : legendLabels.get(i));
            if (vertical) {
                width = Math.max(width, item);
                height += lineHeight + (i > 0 ? dp(legend.getYEntrySpace()) : 0);
            } else {
                width += item + (i > 0 ? dp(legend.getXEntrySpace()) : 0);
                height = lineHeight;
            }
        }
        float xOff = dp(legend.getXOffset());
        float yOff = dp(legend.getYOffset());
        float left;
        switch (legend.getHorizontalAlignment()) {
            case LEFT: left = getPaddingLeft() + xOff; break;
            case RIGHT: left = getWidth() - getPaddingRight() - xOff - width; break;
            default: left = (getWidth() - width) / 2f; break;
        }
        float top;
        switch (legend.getVerticalAlignment()) {
            case TOP: top = getPaddingTop() + yOff; break;
            case BOTTOM: top = getHeight() - getPaddingBottom() - yOff - height; break;
            default: top = (getHeight() - height) / 2f; break;
        }
        if (!legend.isDrawInsideEnabled()) {
            if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                content.left = Math.max(content.left, left + width + xOff);
            } else if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                content.right = Math.min(content.right, left - xOff);
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                content.top = Math.max(content.top, top + height + yOff);
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                content.bottom = Math.min(content.bottom, top - yOff);
            }
        }
        float x = left;
        float y = top;
        for (int i = 0; i < legendLabels.size(); i++) {
            String label = legendLabels.get(i) == null ? "" : legendLabels.get(i);
            paint.setColor(legendColors.get(i));
            canvas.drawRect(x, y + (lineHeight - form) / 2, x + form, y + (lineHeight + form) / 2, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x + form + gap, y - fm.ascent, paint);
            if (vertical) {
                y += lineHeight + dp(legend.getYEntrySpace());
            } else {
                x += form + gap + paint.measureText(label) + dp(legend.getXEntrySpace());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** Selects the tapped entry; a tap on nothing or on the selected entry clears the selection. */
    protected void onTap(float x, float y) {
        if (!highlightPerTap || mData == null) {
            return;
        }
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h == null || h.equalTo(highlighted)) {
            highlighted = null;
            if (listener != null) listener.onNothingSelected();
        } else {
            highlighted = h;
            if (listener != null) listener.onValueSelected(getEntryForHighlight(h), h);
        }
        invalidate();
    }
}

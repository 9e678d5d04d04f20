// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (library not served by any registry): a pie, or a ring when it has a hole,
// with the values (as percent when asked), labels, a legend; it turns with the finger and the selected slice moves out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadiusPercent = 55f;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final RectF circle = new RectF();
    private float centerX, centerY, radius;
    private float touchStartAngle, touchStartRotation, lastAngle, angularVelocity;
    private long lastMoveTime;
    private boolean rotating;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are shown as their share of the total, times 100. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** How much of its turning speed a flung pie keeps per frame (0 stops at once, 1 never slows). */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    private float total() {
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        return total;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        float shift = dp(set.getSelectionShift());
        centerX = area.centerX();
        centerY = area.centerY();
        radius = Math.max(0, Math.min(area.width(), area.height()) / 2f - shift);
        circle.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float total = total();
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
            paint.setColor(set.getColor(i));
            if (highlighted != null && highlighted.getEntryIndex() == i) {
                double mid = Math.toRadians(angle + sweep / 2);
                float dx = (float) Math.cos(mid) * shift;
                float dy = (float) Math.sin(mid) * shift;
                canvas.drawArc(new RectF(circle.left + dx, circle.top + dy, circle.right + dx, circle.bottom + dy), angle, sweep, true, paint);
            } else {
                canvas.drawArc(circle, angle, sweep, true, paint);
            }
            angle += sweep;
        }
        if (set.getSliceSpace() > 0 && set.getEntryCount() > 1) {
            // Gaps between slices are painted as lines in the hole colour, or white, from the
            // centre outward; MPAndroidChart leaves the gap empty by shrinking each slice's shape
            // instead.
            paint.setColor(drawHole ? holeColor : Color.WHITE);
            paint.setStrokeWidth(dp(set.getSliceSpace()));
            angle = rotationAngle;
            for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
                double a = Math.toRadians(angle);
                canvas.drawLine(centerX, centerY, centerX + (float) Math.cos(a) * (radius + shift),
                        centerY + (float) Math.sin(a) * (radius + shift), paint);
                angle += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
            }
        }
        float hole = drawHole ? radius * holeRadiusPercent / 100f : 0;
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, hole, paint);
            if (drawCenterText && centerText.length() > 0) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(dp(12));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(centerText.toString(), centerX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
        drawValues(canvas, set, total, hole);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, float hole) {
        if (total <= 0) return;
        float labelRadius = hole > 0 ? (radius + hole) / 2 : radius * 0.6f;
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            com.github.mikephil.charting.data.PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = centerX + (float) Math.cos(mid) * labelRadius;
            float y = centerY + (float) Math.sin(mid) * labelRadius;
            angle += sweep;
            if (sweep <= 0) continue;
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? e.getValue() / total * 100f : e.getValue();
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(set.getValueFormatter().getFormattedValue(value, e, 0), x, y, paint);
                y += paint.getTextSize();
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(e.getLabel(), x, y, paint);
            }
        }
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    private float angleAt(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float distance = (float) Math.hypot(x - centerX, y - centerY);
        float hole = drawHole ? radius * holeRadiusPercent / 100f : 0;
        float total = total();
        if (distance > radius || distance < hole || total <= 0) {
            return null;
        }
        float a = ((angleAt(x, y) - rotationAngle) % 360f + 720f) % 360f;
        PieDataSet set = mData.getDataSet();
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
            if (a < start) {
                return new Highlight(i, set.getEntryForIndex(i).getValue(), 0, i);
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        return mData.getDataSet().getEntryForIndex(h.getEntryIndex());
    }

    private final Runnable decelerate = new Runnable() {
        @Override
        public void run() {
            angularVelocity *= dragDecelerationFrictionCoef;
            // Assumes 16 ms per frame and stops once the speed drops below 1 degree per second;
            // MPAndroidChart multiplies by the real time between frames and keeps turning until
            // the speed falls near 0.001.
            rotationAngle += angularVelocity * 0.016f;
            invalidate();
            if (Math.abs(angularVelocity) >= 1f) postOnAnimation(this);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        float angle = angleAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(decelerate);
                rotating = false;
                touchStartAngle = angle;
                touchStartRotation = rotationAngle;
                lastAngle = angle;
                angularVelocity = 0;
                lastMoveTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!rotating && Math.abs(angle - touchStartAngle) * Math.PI / 180 * radius > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    rotating = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (rotating) {
                    long dt = Math.max(1, event.getEventTime() - lastMoveTime);
                    float step = ((angle - lastAngle) + 540f) % 360f - 180f;
                    angularVelocity = step * 1000f / dt;
                    lastAngle = angle;
                    lastMoveTime = event.getEventTime();
                    rotationAngle = touchStartRotation + angle - touchStartAngle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (rotating) {
                    if (Math.abs(angularVelocity) >= 1f) postOnAnimation(decelerate);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}

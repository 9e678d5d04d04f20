/*
 * The constructor sets up three paints, and setProgress and the stroke-width setters change state
 * and invalidate. onMeasure asks for a 120dp square by default. onDraw recomputes the ring
 * geometry from the current size and padding on every pass, then draws the grey remainder arc, the
 * coloured finished arc and the rounded percentage, in that order.
 */
package com.ixdador.friend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixdador.friend.R;

/**
 * Ring showing a percentage (0..100) with the value written in its middle. The finished arc
 * starts at 12 o'clock and runs clockwise.
 */
public class CircleProgress extends View {

    private final Paint mFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        int primary = getResources().getColor(R.color.primary);
        mFinishedPaint.setStyle(Paint.Style.STROKE);
        mFinishedPaint.setColor(primary);
        mUnfinishedPaint.setStyle(Paint.Style.STROKE);
        mUnfinishedPaint.setColor(Color.rgb(0xe6, 0xe6, 0xe6));
        float density = getResources().getDisplayMetrics().density;
        // Widths are in pixels: 10dp converted with the screen density, so 30px at density 3.
        setFinishedStrokeWidth(10 * density);
        setUnfinishedStrokeWidth(10 * density);
        mTextPaint.setColor(primary);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Using scaledDensity makes the percentage text follow the user's font-size setting.
        mTextPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        mFinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        mUnfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 120dp unless the parent's spec forces an exact size or caps it lower.
        int defaultSize = (int) (120 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The larger stroke is taken off the smaller content side so half a stroke fits on each
        // side of the circle's path; 300x200 content with a 30px stroke gives a 170px diameter.
        float stroke = Math.max(mFinishedPaint.getStrokeWidth(), mUnfinishedPaint.getStrokeWidth());
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mOval.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);
        // Percent to degrees: 25 gives 90.
        float sweep = mProgress * 360 / 100;
        // The remainder arc starts where the finished arc ends, so the two never overlap; at 0 it
        // is a full circle and at 100 it has zero sweep.
        canvas.drawArc(mOval, -90 + sweep, 360 - sweep, false, mUnfinishedPaint);
        canvas.drawArc(mOval, -90, sweep, false, mFinishedPaint);
        String text = Math.round(mProgress) + "%";
        // Moving the baseline by half of descent plus ascent (ascent is negative) centres the
        // text's height on cy.
        canvas.drawText(text, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}

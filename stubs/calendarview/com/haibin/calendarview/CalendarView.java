// Stand-in for com.haibin.calendarview.CalendarView (library not served by any registry):
// a month grid; the arrows in the header change the month, a tap selects a day, days with a scheme
// show its text in its colour. Today is selected at start.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the month title, the weekday row and the day grid on this one View, and changes the month
 * only when the arrow cells in its header are tapped; the real library's CalendarView is a
 * FrameLayout built from pagers, changes the month by swiping, and leaves any month title to the
 * app.
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF3399FF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float headerHeight = dp(44);
    private final float weekHeight = dp(28);
    private final float rowHeight = dp(48);
    private Map<String, Calendar> schemes = new HashMap<>();
    private int year;
    private int month;
    private Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        selected = day(year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map == null ? new HashMap<String, Calendar>() : map;
        invalidate();
    }

    /** The selected day; a day set through setSchemeDate comes back with its scheme. */
    public Calendar getSelectedCalendar() {
        Calendar scheme = schemes.get(selected.toString());
        return scheme != null ? scheme : selected;
    }

    private Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    /** Column (0 = Sunday) of the month's first day. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (headerHeight + weekHeight + rowHeight * 6) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        paint.setColor(0xFF333333);
        paint.setTextSize(sp(16));
        canvas.drawText(year + "年" + month + "月", left + cell * 3.5f, top + headerHeight / 2 + sp(6), paint);
        canvas.drawText("‹", left + cell / 2, top + headerHeight / 2 + sp(6), paint);
        canvas.drawText("›", left + cell * 6.5f, top + headerHeight / 2 + sp(6), paint);
        paint.setTextSize(sp(13));
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], left + cell * (i + 0.5f), top + headerHeight + weekHeight / 2 + sp(4), paint);
        }
        int first = firstColumn();
        for (int d = 1; d <= daysInMonth(); d++) {
            int index = first + d - 1;
            float cx = left + cell * (index % 7 + 0.5f);
            float rowTop = top + headerHeight + weekHeight + rowHeight * (index / 7);
            Calendar c = day(year, month, d);
            boolean isSelected = c.toString().equals(selected.toString());
            if (isSelected) {
                paint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, rowTop + rowHeight / 2, Math.min(cell, rowHeight) / 2 - dp(2), paint);
            }
            Calendar scheme = schemes.get(c.toString());
            paint.setTextSize(sp(15));
            paint.setColor(isSelected ? 0xFFFFFFFF : 0xFF333333);
            canvas.drawText(String.valueOf(d), cx, rowTop + rowHeight / 2 + (scheme != null ? 0 : sp(5)), paint);
            if (scheme != null && scheme.hasScheme()) {
                paint.setTextSize(sp(10));
                paint.setColor(isSelected ? 0xFFFFFFFF : scheme.getSchemeColor());
                canvas.drawText(scheme.getScheme(), cx, rowTop + rowHeight / 2 + sp(13), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        int col = (int) ((event.getX() - getPaddingLeft()) / cell);
        float y = event.getY() - getPaddingTop();
        if (col < 0 || col > 6) {
            return true;
        }
        if (y < headerHeight) {
            if (col == 0) {
                month = month == 1 ? 12 : month - 1;
                year = month == 12 ? year - 1 : year;
            } else if (col == 6) {
                month = month == 12 ? 1 : month + 1;
                year = month == 1 ? year + 1 : year;
            }
        } else if (y > headerHeight + weekHeight) {
            int d = (int) ((y - headerHeight - weekHeight) / rowHeight) * 7 + col - firstColumn() + 1;
            if (d >= 1 && d <= daysInMonth()) {
                selected = day(year, month, d);
                performClick();
            }
        }
        invalidate();
        return true;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}

// Stand-in for SmartTable's com.bin.david.form.core.SmartTable (library not served by any registry):
// draws its TableData as a grid (optional table title, column letters and row numbers, column titles,
// one row per object) and scrolls it by drag when it is larger than the view.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;

import java.util.List;

/**
 * Draws the whole table as plain rectangles and text and scrolls it by drag alone, where the
 * library also flings and can zoom.
 */
public class SmartTable<T> extends View {
    private static final int GRID_COLOR = 0xFFDDDDDD;
    private static final int SEQUENCE_BACKGROUND = 0xFFF2F2F2;
    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final FontStyle defaultStyle;
    private final CellInfo cellInfo = new CellInfo();
    private final Rect rect = new Rect();
    private TableData<T> tableData;
    private int[] columnWidths = new int[0];
    private int titleHeight, sequenceHeight, headerHeight, rowHeight, sequenceWidth, contentWidth, contentHeight;
    private float lastX, lastY;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultStyle = new FontStyle(context, 13, 0xFF666666);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    private FontStyle titleStyle() {
        return config.columnTitleStyle != null ? config.columnTitleStyle : defaultStyle;
    }

    private FontStyle contentStyle() {
        return config.contentStyle != null ? config.contentStyle : defaultStyle;
    }

    private int textHeight(FontStyle style) {
        style.fillPaint(paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    private void computeSizes() {
        int h = config.horizontalPadding;
        int rows = rows().size();
        contentStyle().fillPaint(paint);
        sequenceWidth = config.showYSequence ? (int) paint.measureText(String.valueOf(Math.max(rows, 1))) + 2 * h : 0;
        sequenceHeight = config.showXSequence ? textHeight(contentStyle()) + 2 * config.verticalPadding : 0;
        titleHeight = config.showTableTitle && tableData != null ? textHeight(titleStyle()) + 2 * config.columnTitleVerticalPadding : 0;
        headerHeight = textHeight(titleStyle()) + 2 * config.columnTitleVerticalPadding;
        rowHeight = textHeight(contentStyle()) + 2 * config.verticalPadding;
        List<Column> columns = columns();
        columnWidths = new int[columns.size()];
        contentWidth = sequenceWidth;
        for (int c = 0; c < columns.size(); c++) {
            Column column = columns.get(c);
            titleStyle().fillPaint(paint);
            float w = paint.measureText(column.getColumnName());
            contentStyle().fillPaint(paint);
            for (Object row : rows()) {
                w = Math.max(w, paint.measureText(column.format(row)));
            }
            columnWidths[c] = Math.max(column.getMinWidth(), (int) Math.ceil(w) + 2 * h);
            contentWidth += columnWidths[c];
        }
        contentHeight = titleHeight + sequenceHeight + (columns.isEmpty() ? 0 : headerHeight + rowHeight * rows);
    }

    private List<Column> columns() {
        return tableData == null ? java.util.Collections.<Column>emptyList() : tableData.getColumns();
    }

    private List<?> rows() {
        return tableData == null || tableData.getList() == null ? java.util.Collections.emptyList() : tableData.getList();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computeSizes();
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tableData == null) {
            return;
        }
        computeSizes();
        int left = getPaddingLeft();
        int y = getPaddingTop();
        if (titleHeight > 0) {
            rect.set(left, y, left + contentWidth, y + titleHeight);
            drawText(canvas, tableData.getTableName(), titleStyle(), Paint.Align.CENTER);
            y += titleHeight;
        }
        List<Column> columns = columns();
        if (sequenceHeight > 0) {
            int x = left + sequenceWidth;
            for (int c = 0; c < columns.size(); c++) {
                rect.set(x, y, x + columnWidths[c], y + sequenceHeight);
                fill(canvas, SEQUENCE_BACKGROUND);
                drawText(canvas, letters(c), contentStyle(), Paint.Align.CENTER);
                x += columnWidths[c];
            }
            y += sequenceHeight;
        }
        int x = left;
        if (sequenceWidth > 0) {
            rect.set(left, y, left + sequenceWidth, y + headerHeight);
            fill(canvas, SEQUENCE_BACKGROUND);
            x += sequenceWidth;
        }
        for (int c = 0; c < columns.size(); c++) {
            rect.set(x, y, x + columnWidths[c], y + headerHeight);
            fill(canvas, config.columnTitleBackgroundColor);
            drawText(canvas, columns.get(c).getColumnName(), titleStyle(), titleStyle().getAlign());
            x += columnWidths[c];
        }
        y += headerHeight;
        List<?> rows = rows();
        for (int r = 0; r < rows.size(); r++) {
            x = left;
            if (sequenceWidth > 0) {
                rect.set(left, y, left + sequenceWidth, y + rowHeight);
                fill(canvas, SEQUENCE_BACKGROUND);
                drawText(canvas, String.valueOf(r + 1), contentStyle(), Paint.Align.CENTER);
                x += sequenceWidth;
            }
            cellInfo.position = r;
            for (int c = 0; c < columns.size(); c++) {
                rect.set(x, y, x + columnWidths[c], y + rowHeight);
                if (config.contentBackgroundFormat != null) {
                    config.contentBackgroundFormat.drawBackground(canvas, rect, cellInfo, paint);
                }
                fill(canvas, 0);
                drawText(canvas, columns.get(c).format(rows.get(r)), contentStyle(), contentStyle().getAlign());
                x += columnWidths[c];
            }
            y += rowHeight;
        }
    }

    /** Fills rect with color (0: no fill) and outlines it. */
    private void fill(Canvas canvas, int color) {
        if (color != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawRect(rect, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(GRID_COLOR);
        canvas.drawRect(rect, paint);
    }

    private void drawText(Canvas canvas, String text, FontStyle style, Paint.Align align) {
        style.fillPaint(paint);
        paint.setTextAlign(align);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = rect.exactCenterY() - (fm.ascent + fm.descent) / 2;
        int h = config.horizontalPadding;
        float x = align == Paint.Align.LEFT ? rect.left + h : align == Paint.Align.RIGHT ? rect.right - h : rect.exactCenterX();
        canvas.drawText(text, x, baseline, paint);
    }

    /** A, B, ... Z, AA, AB ... */
    private static String letters(int index) {
        String s = "";
        for (int i = index + 1; i > 0; i = (i - 1) / 26) {
            s = (char) ('A' + (i - 1) % 26) + s;
        }
        return s;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int maxX = Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
        int maxY = Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (maxX > 0 || maxY > 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int sx = (int) Math.max(0, Math.min(maxX, getScrollX() + lastX - event.getX()));
                int sy = (int) Math.max(0, Math.min(maxY, getScrollY() + lastY - event.getY()));
                scrollTo(sx, sy);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

// Stand-in for SmartTable's com.bin.david.form.core.TableConfig (library not served by any registry):
// what the table shows and how.
package com.bin.david.form.core;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    boolean showXSequence = true;
    boolean showYSequence = true;
    boolean showTableTitle = true;
    int columnTitleBackgroundColor;
    FontStyle columnTitleStyle;
    FontStyle contentStyle;
    int columnTitleVerticalPadding = 10;
    int verticalPadding = 10;
    int horizontalPadding = 10;
    ICellBackgroundFormat<CellInfo> contentBackgroundFormat;

    /** The row of column letters (A, B, ...) above the column titles. */
    public TableConfig setShowXSequence(boolean show) {
        showXSequence = show;
        return this;
    }

    /** The column of row numbers left of the rows. */
    public TableConfig setShowYSequence(boolean show) {
        showYSequence = show;
        return this;
    }

    public TableConfig setShowTableTitle(boolean show) {
        showTableTitle = show;
        return this;
    }

    public TableConfig setColumnTitleBackgroundColor(int color) {
        columnTitleBackgroundColor = color;
        return this;
    }

    public TableConfig setColumnTitleStyle(FontStyle style) {
        columnTitleStyle = style;
        return this;
    }

    public TableConfig setColumnTitleVerticalPadding(int padding) {
        columnTitleVerticalPadding = padding;
        return this;
    }

    public TableConfig setContentStyle(FontStyle style) {
        contentStyle = style;
        return this;
    }

    public TableConfig setVerticalPadding(int padding) {
        verticalPadding = padding;
        return this;
    }

    public TableConfig setContentBackgroundFormat(ICellBackgroundFormat<CellInfo> format) {
        contentBackgroundFormat = format;
        return this;
    }
}

// Stand-in for SmartTable's com.bin.david.form.data.style.FontStyle (library not served by any registry):
// text size, colour and alignment of table text.
package com.bin.david.form.data.style;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

public class FontStyle {
    private final int textSize;
    private final int textColor;
    private Paint.Align align = Paint.Align.CENTER;

    public FontStyle(Context context, int sp, int textColor) {
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        this.textColor = textColor;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public void fillPaint(Paint paint) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(align);
        paint.setStyle(Paint.Style.FILL);
    }
}

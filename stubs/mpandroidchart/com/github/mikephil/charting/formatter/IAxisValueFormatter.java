// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.IAxisValueFormatter (library not served by any registry): the label drawn at an axis value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}

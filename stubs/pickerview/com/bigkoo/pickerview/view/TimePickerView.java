// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): year / month / day / hour / minute / second
// wheels (those the type array shows) that hand the chosen Date to OnTimeSelectListener on submit.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900, END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {START_YEAR, 1, 1, 0, 0, 0};
    private static final int[] MAX = {END_YEAR, 12, 31, 23, 59, 59};

    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, Options options) {
        super(context, options);
        if (options.date != null) {
            calendar.setTimeInMillis(options.date.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) {
                continue;
            }
            final String label = options.labels[i] == null ? "" : options.labels[i];
            wheels[i] = addWheel(MIN[i], MAX[i], label, options.cyclic);
            if (!options.isCenterLabel) {
                wheels[i].setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
            int value = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i].setValue(value);
        }
        NumberPicker.OnValueChangeListener dayBound = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(dayBound);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(dayBound);
        }
        updateDayRange();
    }

    /** The day wheel ends at the last day of the chosen month. */
    private void updateDayRange() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0] != null ? wheels[0].getValue() : calendar.get(Calendar.YEAR),
                wheels[1] != null ? wheels[1].getValue() - 1 : calendar.get(Calendar.MONTH), 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void returnData() {
        Calendar chosen = (Calendar) calendar.clone();
        chosen.set(Calendar.MILLISECOND, 0);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                chosen.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            } else if (i == 2) {
                chosen.set(Calendar.DAY_OF_MONTH, Math.min(calendar.get(Calendar.DAY_OF_MONTH), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        Date date = chosen.getTime();
        if (options.timeSelectListener != null) {
            // The view argument is always null here, while the library passes the submit view that
            // was clicked.
            options.timeSelectListener.onTimeSelect(date, null);
        }
    }
}

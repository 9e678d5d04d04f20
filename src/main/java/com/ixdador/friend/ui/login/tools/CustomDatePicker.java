/*
 * Builds a bottom dialog in code with five wheels (year, month, day, hour, minute) above a cancel
 * and an OK button. Both bounds are parsed once, and the year wheel spans only their years. Month,
 * day, hour and minute are not bounded per year, so a picked value outside the range is clamped to
 * the nearest bound when OK is pressed. The day wheel's maximum follows the selected year and
 * month. show() must set year and month before day for that reason.
 */
package com.ixdador.friend.ui.login.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixdador.friend.widget.dialog.BaseDialogFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择: 年、月、日、时、分滚轮，选择范围为构造时给出的起止时间(yyyy-MM-dd HH:mm)，
 * 确定时以 yyyy-MM-dd HH:mm 格式回调
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        void handle(String time);
    }

    private ResultHandler mHandler;
    private Calendar mStart;
    private Calendar mEnd;
    private Dialog mDialog;
    private NumberPicker year, month, day, hour, minute;
    private boolean mLoop = true;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        mHandler = handler;
        mStart = parse(startDate);
        mEnd = parse(endDate);
        // An unparseable bound fails at construction, so clamp never compares against null.
        if (mStart == null || mEnd == null) {
            throw new IllegalArgumentException("dates must be " + FORMAT);
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        year = addPicker(wheels, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR));
        month = addPicker(wheels, 1, 12);
        day = addPicker(wheels, 1, 31);
        hour = addPicker(wheels, 0, 23);
        minute = addPicker(wheels, 0, 59);
        // Only year and month affect how many days the month has, so only they re-run
        // updateDayRange.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = addButton(buttons, "取消");
        TextView ok = addButton(buttons, "确定");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        root.addView(buttons);
        root.addView(wheels);

        mDialog = BaseDialogFactory.createBottomDialog(context);
        mDialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // clear() zeroes seconds and milliseconds, so the result compares cleanly with
                // bounds parsed at minute precision. Month is zero-based in Calendar, so wheel
                // value 1 becomes 0.
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
                // A value past either bound becomes a copy of that bound. For example, a start
                // bound late in the year with an earlier month picked in the same year returns the
                // start bound itself.
                c = clamp(c);
                mHandler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime()));
                mDialog.dismiss();
            }
        });
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        // Hidden wheels keep their values, and OK still writes those values into the result.
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否允许循环滚动
     */
    public void setIsLoop(boolean loop) {
        mLoop = loop;
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            picker.setWrapSelectorWheel(loop);
        }
    }

    /**
     * 显示选择框，选中time(yyyy-MM-dd或yyyy-MM-dd HH:mm)，不能解析时选中当前时间
     */
    public void show(String time) {
        // Clamping before setValue keeps the year inside the year wheel's range.
        Calendar c = parse(time);
        if (c == null) {
            c = Calendar.getInstance();
        }
        c = clamp(c);
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        // setValue does not fire the change listener, so the day range is updated by hand here. It
        // runs before day is set, so a day above 28 is not cut by the maximum of the previously
        // shown month.
        updateDayRange();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
        mDialog.show();
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        // getActualMaximum gives the length of the selected month, for example 28 for February in
        // a non-leap year. NumberPicker lowers the current day if it is now above the maximum.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The loop setting is applied again because changing the range can reset wrapping.
        day.setWrapSelectorWheel(mLoop);
    }

    private Calendar clamp(Calendar c) {
        if (c.before(mStart)) {
            return (Calendar) mStart.clone();
        }
        if (c.after(mEnd)) {
            return (Calendar) mEnd.clone();
        }
        return c;
    }

    private static Calendar parse(String time) {
        if (time == null) {
            return null;
        }
        // The full date-time format is tried first, then date only, which gives midnight.
        // Non-lenient parsing rejects values such as month 13 instead of rolling them over.
        for (String format : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                sdf.setLenient(false);
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(time.trim()));
                return c;
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    private static NumberPicker addPicker(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // This keeps the wheel's inner text field from taking focus and opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 splits the row equally among the wheels, or among the buttons
        // in addButton.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static TextView addButton(LinearLayout parent, String text) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setTextSize(16);
        // Twelve density-independent pixels are turned into pixels, for example 24 px at density
        // 2.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}

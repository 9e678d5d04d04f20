// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a bottom dialog with a cancel / title /
// submit bar above a row of wheels (NumberPicker); subclasses fill the wheels and answer the submit.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public abstract class BasePickerView {

    /** The settings the builders collect. */
    public static class Options {
        public String textCancel = "取消", textSubmit = "确定", textTitle = "";
        public int colorTitle = Color.BLACK, colorSubmit = 0xFF057DFF, colorCancel = 0xFF057DFF;
        public int textSizeTitle = 18, textSizeSubCal = 17, textSizeContent = 18;
        public boolean cancelable = true;
        public boolean isCenterLabel = true;
        public String[] labels = new String[6];
        public boolean cyclic;
        // options picker
        public OnOptionsSelectListener optionsSelectListener;
        public int option1;
        /** Resets the linked second and third columns when the first changes; setPicker(List) makes only one column. */
        public boolean restoreItem;
        // time picker
        public OnTimeSelectListener timeSelectListener;
        public boolean[] type = {true, true, true, false, false, false};
        public Calendar date;
    }

    protected final Context context;
    protected final Options options;
    protected final LinearLayout wheelsLayout;
    private final Dialog dialog;

    protected BasePickerView(Context context, Options options) {
        this.context = context;
        this.options = options;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText(options.textCancel, options.colorCancel, options.textSizeSubCal, pad);
        TextView title = barText(options.textTitle, options.colorTitle, options.textSizeTitle, pad);
        title.setGravity(Gravity.CENTER);
        final TextView submit = barText(options.textSubmit, options.colorSubmit, options.textSizeSubCal, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setGravity(Gravity.CENTER);
        wheelsLayout.setPadding(pad, pad, pad, pad);
        root.addView(wheelsLayout);

        // The picker is shown in a Dialog pinned to the bottom of the window, whereas the library
        // by default adds its view to the activity's decor view unless it is set up as a dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
    }

    private TextView barText(String text, int color, int sizeSp, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** A wheel of values min..max; a label is shown beside the wheel when isCenterLabel. */
    protected NumberPicker addWheel(int min, int max, String label, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(cyclic);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                ((EditText) wheel.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent);
            }
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheelsLayout.addView(wheel, lp);
        if (options.isCenterLabel && label != null && label.length() > 0) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent);
            wheelsLayout.addView(labelView);
        }
        return wheel;
    }

    /** Hands the current wheel values to the listener (on submit). */
    protected abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

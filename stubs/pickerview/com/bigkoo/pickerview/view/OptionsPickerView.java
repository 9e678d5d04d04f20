// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a one-column picker over a list (shown by
// toString()) that hands the chosen index to OnOptionsSelectListener on submit.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private NumberPicker wheel;

    public OptionsPickerView(Context context, Options options) {
        super(context, options);
    }

    public void setPicker(List<T> optionsItems) {
        wheelsLayout.removeAllViews();
        String label = options.labels[0] == null ? "" : options.labels[0];
        int size = optionsItems == null ? 0 : optionsItems.size();
        String[] shown = new String[Math.max(size, 1)];
        shown[0] = "";
        for (int i = 0; i < size; i++) {
            shown[i] = String.valueOf(optionsItems.get(i)) + (options.isCenterLabel ? "" : label);
        }
        wheel = addWheel(0, shown.length - 1, label, options.cyclic);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.max(0, Math.min(options.option1, shown.length - 1)));
    }

    @Override
    protected void returnData() {
        if (options.optionsSelectListener != null) {
            // Only one column exists here, so the second and third indexes are always 0 and the
            // view is null, while the library passes the submit view.
            options.optionsSelectListener.onOptionsSelect(wheel == null ? 0 : wheel.getValue(), 0, 0, null);
        }
    }
}

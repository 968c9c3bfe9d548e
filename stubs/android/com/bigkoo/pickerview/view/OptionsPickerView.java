// Stand-in for Android-PickerView (com.bigkoo.pickerview; no registry here serves it): a bottom dialog with number wheels that reports the pick; only the members this app calls.
// One wheel of the options (their toString()); submit reports the chosen index as options1.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private List<T> options = new ArrayList<>();
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor, int selected) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
        this.selected = selected;
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setPicker(List<T> options) {
        this.options = options == null ? new ArrayList<T>() : new ArrayList<>(options);
        String[] labels = new String[Math.max(1, this.options.size())];
        labels[0] = "";
        for (int i = 0; i < this.options.size(); i++) {
            labels[i] = String.valueOf(this.options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        setSelectOptions(selected);
    }

    /** Out-of-range indexes fall back to the first option. */
    public void setSelectOptions(int option1) {
        selected = option1 >= 0 && option1 < options.size() ? option1 : 0;
        wheel.setValue(selected);
    }

    @Override
    protected void onSubmit(View submitView) {
        if (listener != null && !options.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, submitView);
        }
    }
}

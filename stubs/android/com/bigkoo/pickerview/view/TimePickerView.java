// Stand-in for Android-PickerView (com.bigkoo.pickerview; no registry here serves it): a bottom dialog with number wheels that reports the pick; only the members this app calls.
// One wheel per shown field (type: year, month, day, hour, minute, second); hidden fields keep the
// starting date's value. The start is the given date or now, moved into the range; the day wheel
// follows the month's length, and the picked time is kept within the range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, int submitColor, int cancelColor,
                          Calendar date, Calendar start, Calendar end) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
        this.start = start;
        this.end = end;
        current = Calendar.getInstance();
        if (date != null) {
            current.setTimeInMillis(date.getTimeInMillis());
        }
        clamp(current);
        int firstYear = start != null ? start.get(Calendar.YEAR) : current.get(Calendar.YEAR) - 100;
        int lastYear = end != null ? end.get(Calendar.YEAR) : current.get(Calendar.YEAR) + 100;
        int[][] bounds = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (type != null && i < type.length && !type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(bounds[i][0]);
            picker.setMaxValue(bounds[i][1]);
            picker.setValue(get(i));
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    fitDayWheel();
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        fitDayWheel();
    }

    private int get(int index) {
        int value = current.get(FIELDS[index]);
        return FIELDS[index] == Calendar.MONTH ? value + 1 : value;
    }

    private Calendar picked() {
        Calendar result = (Calendar) current.clone();
        result.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                int value = pickers[i].getValue();
                result.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? value - 1 : value);
            }
        }
        int day = pickers[2] != null ? pickers[2].getValue() : current.get(Calendar.DAY_OF_MONTH);
        result.set(Calendar.DAY_OF_MONTH, Math.min(day, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return result;
    }

    private void fitDayWheel() {
        NumberPicker day = pickers[2];
        if (day != null) {
            Calendar month = picked();
            day.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    private void clamp(Calendar calendar) {
        if (start != null && calendar.before(start)) {
            calendar.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && calendar.after(end)) {
            calendar.setTimeInMillis(end.getTimeInMillis());
        }
    }

    @Override
    protected void onSubmit(View submitView) {
        Calendar result = picked();
        clamp(result);
        if (listener != null) {
            listener.onTimeSelect(result.getTime(), submitView);
        }
    }
}

// Stand-in for the com.bigkoo.pickerview (Android-PickerView) library: a year-month picker shown in a
// Dialog (NumberPickers @id/npYear and @id/npMonth, @id/btnSubmit "确定", @id/btnCancel "取消").
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final OnTimeSelectListener listener;
    private final Dialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    // Range ends, months 1..12.
    private final int startYear;
    private final int startMonth;
    private final int endYear;
    private final int endMonth;

    /**
     * Calendars are used without a null check, so a null date or range throws here; the real
     * library falls back to the current time and a default year range.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar startDate, Calendar endDate) {
        this.listener = listener;
        startYear = startDate.get(Calendar.YEAR);
        startMonth = startDate.get(Calendar.MONTH) + 1;
        endYear = endDate.get(Calendar.YEAR);
        endMonth = endDate.get(Calendar.MONTH) + 1;
        int year = date.get(Calendar.YEAR);

        View view = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        yearPicker = view.findViewById(R.id.npYear);
        monthPicker = view.findViewById(R.id.npMonth);
        // NumberPicker keeps its value inside its min and max.
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        updateMonthRange(year);
        monthPicker.setValue(date.get(Calendar.MONTH) + 1);
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateMonthRange(newVal));

        // Only type[0] and type[1] are read: unlike the real library, true day, hour, minute or
        // second flags show no wheel, and submit returns day 1 at midnight.
        view.findViewById(R.id.layoutYear).setVisibility(type[0] ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.layoutMonth).setVisibility(type[1] ? View.VISIBLE : View.GONE);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnSubmit).setOnClickListener(this::submit);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Month bounds follow the chosen year at the ends of the range. */
    private void updateMonthRange(int year) {
        int lo = year == startYear ? startMonth : 1;
        int hi = year == endYear ? endMonth : 12;
        // Order the calls so that min never passes max.
        if (lo > monthPicker.getMaxValue()) {
            monthPicker.setMaxValue(hi);
            monthPicker.setMinValue(lo);
        } else {
            monthPicker.setMinValue(lo);
            monthPicker.setMaxValue(hi);
        }
        monthPicker.setWrapSelectorWheel(false);
    }

    private void submit(View button) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        listener.onTimeSelect(chosen.getTime(), button);
        dismiss();
    }
}

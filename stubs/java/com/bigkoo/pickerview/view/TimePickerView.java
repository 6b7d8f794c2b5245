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

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final Dialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    // Range ends, months 1..12.
    private final int startYear;
    private final int startMonth;
    private final int endYear;
    private final int endMonth;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar startDate, Calendar endDate) {
        this.listener = listener;

        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
        } else {
            startYear = DEFAULT_START_YEAR;
            startMonth = 1;
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH) + 1;
        } else {
            endYear = DEFAULT_END_YEAR;
            endMonth = 12;
        }

        Calendar initial = date != null ? date : Calendar.getInstance();
        int year = initial.get(Calendar.YEAR);
        int month = initial.get(Calendar.MONTH) + 1;
        // Start inside the range.
        if (year < startYear || (year == startYear && month < startMonth)) {
            year = startYear;
            month = startMonth;
        } else if (year > endYear || (year == endYear && month > endMonth)) {
            year = endYear;
            month = endMonth;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        yearPicker = view.findViewById(R.id.npYear);
        monthPicker = view.findViewById(R.id.npMonth);

        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(Math.max(startYear, endYear));
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(year);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setWrapSelectorWheel(false);
        updateMonthRange(year);
        monthPicker.setValue(month);

        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateMonthRange(newVal));

        boolean showYear = type == null || type.length < 1 || type[0];
        boolean showMonth = type == null || type.length < 2 || type[1];
        view.findViewById(R.id.layoutYear).setVisibility(showYear ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.layoutMonth).setVisibility(showMonth ? View.VISIBLE : View.GONE);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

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
        int[] bounds = monthBounds(year);
        int lo = bounds[0];
        int hi = bounds[1];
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

    private int[] monthBounds(int year) {
        int lo = year <= startYear ? startMonth : 1;
        int hi = year >= endYear ? endMonth : 12;
        if (hi < lo) {
            hi = lo;
        }
        return new int[]{lo, hi};
    }

    private void submit(View button) {
        int year = Math.min(Math.max(yearPicker.getValue(), startYear), Math.max(startYear, endYear));
        int[] bounds = monthBounds(year);
        int month = Math.min(Math.max(monthPicker.getValue(), bounds[0]), bounds[1]);

        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(year, month - 1, 1);
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), button);
        }
        dismiss();
    }
}

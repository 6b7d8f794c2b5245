// Stand-in for the com.bigkoo.pickerview (Android-PickerView) library: the builder of the year-month picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which fields show: year, month, day, hours, minutes, seconds (only year and month are supported). */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    // This and the next two are for the look only; the stand-in draws plain NumberPickers.
    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        return this;
    }

    /** The value the picker starts at. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The range the picker allows (both ends included). */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * The view reads the start date and both range ends, so all three must be set; the library
     * falls back to defaults when they are not.
     */
    public TimePickerView build() {
        return new TimePickerView(context, listener, type, date, startDate, endDate);
    }
}

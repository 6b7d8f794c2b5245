// Stand-in for the com.bigkoo.pickerview (Android-PickerView) library: the time-selected callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

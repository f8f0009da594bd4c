package com.ixraria.crm.view.datepicker.listener;

import android.view.View;

/**
 * Receives the picked date as "yyyy-MM-dd" when TimePickerView.returnData() runs.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(String date, View v);
}

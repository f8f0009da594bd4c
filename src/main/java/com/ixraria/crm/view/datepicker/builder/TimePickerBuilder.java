package com.ixraria.crm.view.datepicker.builder;

import android.content.Context;
import android.graphics.Color;

import com.ixraria.crm.R;
import com.ixraria.crm.view.datepicker.listener.CustomListener;
import com.ixraria.crm.view.datepicker.listener.OnTimeSelectListener;
import com.ixraria.crm.view.datepicker.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the options of a year/month/day picker; build() makes the TimePickerView.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private int layoutRes = R.layout.pickerview_custom;
    private CustomListener customListener;
    private boolean centerLabel = true;
    private int dividerColor = Color.parseColor("#D5D5D5");
    private int textColorCenter = Color.parseColor("#2A2A2A");

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The date selected when the picker opens (today when unset). */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** First and last selectable days (1900-01-01 to 2100-12-31 when unset). */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** The picker's layout: it must hold a LinearLayout with id timepicker for the wheels. */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /** true: the unit (年/月/日) only beside the selected value; false: beside every value. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, date, startDate, endDate, layoutRes, customListener,
                centerLabel, dividerColor, textColorCenter);
    }
}

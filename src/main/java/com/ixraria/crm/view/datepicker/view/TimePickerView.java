/*
 * Keeps the selection as plain year, month and day ints and rebuilds three WheelViews from them.
 * Each wheel callback turns a row index back into a value by adding that wheel's lowest value (the
 * start year, minMonth or minDay), and refreshWheels then clamps the values and re-lists the
 * months and days. minMonth and minDay are the shared offsets between refreshWheels, the callbacks
 * and returnData, so they must be refreshed whenever year or month changes. The dialog is built
 * once in the constructor, and show and dismiss only toggle it.
 */
package com.ixraria.crm.view.datepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.ixraria.crm.R;
import com.ixraria.crm.view.datepicker.listener.CustomListener;
import com.ixraria.crm.view.datepicker.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Year/month/day picker shown as a dialog at the bottom of the screen, limited to a range of days.
 * The layout's own buttons call returnData() to hand the date to the listener.
 */
public class TimePickerView {

    private final OnTimeSelectListener listener;
    private final Dialog dialog;
    private final View contentView;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final Calendar startDate;
    private final Calendar endDate;
    /**
     * month is 1-based, unlike Calendar.MONTH.
     */
    private int year;
    private int month;
    private int day;
    private int minMonth;
    private int minDay;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, int layoutRes, CustomListener customListener, boolean centerLabel,
                          int dividerColor, int textColorCenter) {
        this.listener = listener;
        // The defaults start from the current time with only the date fields set; the range logic
        // reads nothing but year, month and day.
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1);
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31);
        }
        this.startDate = startDate;
        this.endDate = endDate;
        Calendar selected = date == null ? Calendar.getInstance() : date;
        year = selected.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added here and subtracted again when monthStart
        // is built.
        month = selected.get(Calendar.MONTH) + 1;
        day = selected.get(Calendar.DAY_OF_MONTH);

        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        // The three wheels are added after any children the container already holds.
        LinearLayout wheels = contentView.findViewById(R.id.timepicker);
        yearWheel = addWheel(wheels, context, "年", centerLabel, dividerColor, textColorCenter);
        monthWheel = addWheel(wheels, context, "月", centerLabel, dividerColor, textColorCenter);
        dayWheel = addWheel(wheels, context, "日", centerLabel, dividerColor, textColorCenter);
        // Index 0 is the start year; a new year can shrink the month and day ranges, hence the
        // refresh.
        yearWheel.setOnItemSelectedListener(index -> {
            year = this.startDate.get(Calendar.YEAR) + index;
            refreshWheels();
        });
        monthWheel.setOnItemSelectedListener(index -> {
            month = minMonth + index;
            refreshWheels();
        });
        // A day change alters no other wheel, so nothing is refreshed.
        dayWheel.setOnItemSelectedListener(index -> day = minDay + index);
        // The first fill must come after all three wheels exist, since refreshWheels sets items on
        // each.
        refreshWheels();
        // Called after the wheels are filled, so the listener gets a populated layout.
        if (customListener != null) {
            customListener.customLayout(contentView);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private WheelView addWheel(LinearLayout parent, Context context, String label, boolean centerLabel,
                               int dividerColor, int textColorCenter) {
        WheelView wheel = new WheelView(context, label, centerLabel, dividerColor, textColorCenter);
        // Zero width with weight 1 splits the row equally among the three wheels.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Keeps the chosen day inside the range and shows only the months and days it allows. */
    private void refreshWheels() {
        int startYear = startDate.get(Calendar.YEAR);
        int endYear = endDate.get(Calendar.YEAR);
        year = clamp(year, startYear, endYear);
        // With a start of 2020-03-15 and year 2020, minMonth is 3; a month of 1 is clamped to 3,
        // and minDay then becomes 15 for March.
        minMonth = year == startYear ? startDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == endYear ? endDate.get(Calendar.MONTH) + 1 : 12;
        month = clamp(month, minMonth, maxMonth);
        Calendar monthStart = Calendar.getInstance();
        // clear() drops the time fields before the date is set, so getActualMaximum gives that
        // month's length, for example 29 for February 2024.
        monthStart.clear();
        monthStart.set(year, month - 1, 1);
        minDay = year == startYear && month == startDate.get(Calendar.MONTH) + 1 ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == endYear && month == endDate.get(Calendar.MONTH) + 1
                ? endDate.get(Calendar.DAY_OF_MONTH) : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = clamp(day, minDay, maxDay);
        // setItems moves each wheel without reporting a selection, so refreshing from a callback
        // does not set off another callback.
        yearWheel.setItems(numbers(startYear, endYear), year - startYear);
        monthWheel.setItems(numbers(minMonth, maxMonth), month - minMonth);
        dayWheel.setItems(numbers(minDay, maxDay), day - minDay);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the date the wheels show to the listener as "yyyy-MM-dd". */
    public void returnData() {
        // Reads the wheels themselves, so a row that has not yet been reported still counts; for
        // example start year 2000 with year row 24 gives 2024.
        int y = startDate.get(Calendar.YEAR) + yearWheel.getCurrentItem();
        int m = minMonth + monthWheel.getCurrentItem();
        int d = minDay + dayWheel.getCurrentItem();
        year = y;
        month = m;
        day = d;
        // Re-clamps the read values and moves the wheels onto them before the date is handed out.
        refreshWheels();
        if (listener != null) {
            // Locale.US keeps the digits ASCII and the fields are zero-padded: 2024, 3, 5 becomes
            // "2024-03-05".
            listener.onTimeSelect(String.format(Locale.US, "%04d-%02d-%02d", year, month, day), contentView);
        }
    }
}

// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView), written from this
// app's callers: show() asks the date with the platform DatePickerDialog (when year, month or day
// is picked), then the time with TimePickerDialog (when hour or minute is), kept within the range,
// and hands the result to the listener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void show() {
        if (type[0] || type[1] || type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
                date.set(year, month, day);
                showTime();
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            if (startDate != null) dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
            if (endDate != null) dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
            dialog.show();
        } else {
            showTime();
        }
    }

    private void showTime() {
        if (type[3] || type[4]) {
            new TimePickerDialog(context, (view, hour, minute) -> {
                date.set(Calendar.HOUR_OF_DAY, hour);
                date.set(Calendar.MINUTE, minute);
                select();
            }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true).show();
        } else {
            select();
        }
    }

    private void select() {
        if (!type[5]) date.set(Calendar.SECOND, 0);
        Calendar picked = date;
        if (startDate != null && picked.before(startDate)) picked = startDate;
        if (endDate != null && picked.after(endDate)) picked = endDate;
        listener.onTimeSelect(picked.getTime(), null);
    }
}

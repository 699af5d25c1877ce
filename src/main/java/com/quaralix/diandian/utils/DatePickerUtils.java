/*
 * Chains two system dialogs: a date picker limited to today onward, whose date callback opens a
 * 24-hour time picker, whose time callback builds the text and hands it to the optional TextView
 * and listener. The start values come from initDateTime when it parses, otherwise from the current
 * time. The activity, start text and view are fixed at construction; only the listener can change
 * later.
 */
package com.quaralix.diandian.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Picks a date and then a time (24-hour), starting from today. The result is handed on as
 * "yyyy-MM-dd HH:mm".
 */
public class DatePickerUtils {
    /**
     * Used both to parse the start value and to format the result, so both share one text shape.
     */
    public static final String PATTERN = "yyyy-MM-dd HH:mm";

    private Activity activity;
    private String initDateTime;
    private TextView textView;
    private OnPickListener listener;

    public interface OnPickListener {
        void onPick(String time);
    }

    /**
     * @param initDateTime "yyyy-MM-dd HH:mm" the pickers start at, or null for now
     * @param textView     shows the picked time as well, or null
     */
    public DatePickerUtils(Activity activity, String initDateTime, TextView textView) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.textView = textView;
    }

    /**
     * The listener may be set after the dialog is shown; it is read only when a time is picked.
     */
    public void setOnTimePickListener(OnPickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the date dialog; setting a date opens the time dialog. Cancelling either picks
     * nothing.
     */
    public void dateTimePicKDialog() {
        // A missing or finishing activity can't host a dialog, so nothing is shown and no pick is
        // reported.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Read once per call, so the time dialog starts at the same hour and minute whichever date
        // is picked.
        final DateTime start = initial();
        DatePickerDialog dateDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // DatePicker months count from 0, joda's from 1.
                        String time = new DateTime(year, month + 1, dayOfMonth, hourOfDay, minute)
                                .toString(PATTERN);
                        // The view is updated before the listener runs, so the listener already
                        // sees the new text shown.
                        if (textView != null) {
                            textView.setText(time);
                        }
                        if (listener != null) {
                            listener.onPick(time);
                        }
                    }
                }, start.getHourOfDay(), start.getMinuteOfHour(), true).show();
            }
        }, start.getYear(), start.getMonthOfYear() - 1, start.getDayOfMonth());
        // Days before today can't be picked.
        dateDialog.getDatePicker().setMinDate(DateTime.now().withTimeAtStartOfDay().getMillis());
        dateDialog.show();
    }

    /**
     * Parses initDateTime with PATTERN; a text that doesn't match, such as 'tomorrow', throws, is
     * printed, and falls back to now.
     */
    private DateTime initial() {
        if (initDateTime != null && !initDateTime.isEmpty()) {
            try {
                return DateTimeFormat.forPattern(PATTERN).parseDateTime(initDateTime);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Also the result for null or empty text.
        return DateTime.now();
    }
}

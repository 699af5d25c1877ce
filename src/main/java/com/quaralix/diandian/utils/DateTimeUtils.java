/*
 * Parses server time text into Joda DateTime values and opens the app's date-and-time picker for a
 * departure time. The one-argument parse passes DEFAULT_PATTERN to the two-argument form.
 * setStartTime builds a DatePickerUtils, attaches the listener, and then opens its dialog.
 */
package com.quaralix.diandian.utils;

import android.app.Activity;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DateTimeUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses a server time such as "2018-03-07 14:05:00".
     */
    public static DateTime forPattern(String time) {
        return forPattern(time, DEFAULT_PATTERN);
    }

    public static DateTime forPattern(String time, String pattern) {
        // Text that doesn't match the pattern makes Joda throw IllegalArgumentException, which is
        // not caught here.
        return DateTimeFormat.forPattern(pattern).parseDateTime(time);
    }

    /**
     * Lets the user pick a departure date and time. The pick is shown in textView (if not null)
     * and handed to listener as "yyyy-MM-dd HH:mm".
     *
     * @param initDateTime "yyyy-MM-dd HH:mm" the pickers start at, or null for now
     */
    public static void setStartTime(Activity activity, String initDateTime, TextView textView,
                                    DatePickerUtils.OnPickListener listener) {
        DatePickerUtils picker = new DatePickerUtils(activity, initDateTime, textView);
        // The listener is attached before the dialog opens so it is in place for the first pick.
        picker.setOnTimePickListener(listener);
        picker.dateTimePicKDialog();
    }
}

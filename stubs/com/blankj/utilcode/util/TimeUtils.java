// Stand-in for Blankj AndroidUtilCode's TimeUtils (no served version fits the rest of the API).
package com.blankj.utilcode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /** The distance between two instants in whole units of unit milliseconds (e.g. 3600000). */
    public static long getTimeSpan(long millis0, long millis1, int unit) {
        return Math.abs(millis0 - millis1) / unit;
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; -1 when it does not parse. */
    public static long string2Millis(String time) {
        if (time == null) {
            return -1;
        }
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}

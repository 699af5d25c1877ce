/*
 * Formats distances and durations for display.
 */
package com.quaralix.diandian.utils;

public class DistanceUtils {

    /**
     * Metres as kilometres with one decimal: 12345 gives 12.3.
     */
    public static float getKiloLength(float metres) {
        // Rounds to whole hundreds of metres first: 950 gives 9.5, which rounds to 10, giving 1.0.
        return Math.round(metres / 100f) / 10f;
    }

    /**
     * A duration for people: 3900 gives "1小时5分钟", 3600 gives "1小时", 720 gives "12分钟".
     * Part minutes count as whole ones.
     */
    public static String getFriendlyTime(int seconds) {
        // Adding 59 rounds up, so 61 seconds give 2 minutes. Negative seconds count as 0 and give
        // "0分钟".
        int minutes = (Math.max(seconds, 0) + 59) / 60;
        int hours = minutes / 60;
        minutes %= 60;
        if (hours == 0) {
            return minutes + "分钟";
        }
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
    }
}

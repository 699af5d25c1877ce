/*
 * Tests text for blankness; trim drops only characters up to U+0020, so a full-width space counts
 * as text.
 */
package com.quaralix.diandian.utils;

public class StringUtils {

    /**
     * True for null, "" and blank text.
     */
    public static boolean IsEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0;
    }
}

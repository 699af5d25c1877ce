/*
 * Formats amounts and driver names for display.
 */
package com.quaralix.diandian.utils;

public class MoneyUtils {

    /**
     * An amount without a fraction is shown without ".0": 12.0 gives "12", 12.5 gives "12.5".
     */
    public static String doubleTrans(double d) {
        // Math.rint returns the nearest whole value, which equals d only when d has no fraction;
        // the cast to long then drops the ".0".
        if (d == Math.rint(d)) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /**
     * A driver is shown by surname only: "张三" gives "张师傅". Empty names stay empty.
     */
    public static String getSimpleNickName(String nickName) {
        if (nickName == null || nickName.isEmpty()) {
            return "";
        }
        // Only the first char is kept, whatever follows it.
        return nickName.substring(0, 1) + "师傅";
    }
}

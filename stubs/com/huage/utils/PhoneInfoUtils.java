// Stand-in for the huage framework's com.huage.utils.PhoneInfoUtils (not served): device and
// subscriber ids from TelephonyManager, "" when unavailable or not permitted.
package com.huage.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {

    public static String getIMEI() {
        try {
            TelephonyManager tm = telephony();
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMSI() {
        try {
            TelephonyManager tm = telephony();
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}

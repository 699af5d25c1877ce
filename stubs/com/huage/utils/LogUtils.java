// Stand-in for the huage framework's com.huage.utils.LogUtils (not served): logs through
// android.util.Log under TAG.
package com.huage.utils;

import android.util.Log;

public class LogUtils {
    public static String TAG = "LogUtils";

    public static void i() {
        Log.i(TAG, "");
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

/*
 * Shows a short toast and does nothing when the context is null.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * A short toast. Call on the main thread.
     */
    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

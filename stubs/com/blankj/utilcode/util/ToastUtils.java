// Stand-in for Blankj AndroidUtilCode's ToastUtils (no served version has showLongSafe).
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /** Shows a long toast from any thread (posted to the main thread). */
    public static void showLongSafe(final CharSequence text) {
        MAIN.post(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show());
    }
}

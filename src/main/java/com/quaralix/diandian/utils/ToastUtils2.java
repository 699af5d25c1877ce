/*
 * Keeps the current toast in a static field. The field is read and written only inside runnables
 * posted to the main Handler, so calls from several threads are serialised there without locks.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * One toast for the whole app: a new message replaces the one showing instead of queueing behind
 * it. May be called from any thread.
 */
public class ToastUtils2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void show(Context context, final String msg) {
        if (context == null) {
            return;
        }
        // The application context is used so the static toast holds no Activity after its screen
        // closes.
        final Context app = context.getApplicationContext();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}

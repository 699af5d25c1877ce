/*
 * Two static helpers that show a titleless, cancelable message box themed with MyToastDialog. show
 * closes itself after two seconds, while showInfo stays until the user cancels it.
 */
package com.quaralix.diandian.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.quaralix.diandian.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 简单消息对话框
 */
public class MessageDialog {


    public static void show(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyToastDialog));
        builder.setTitle(null);
        builder.setMessage(message);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Timer timer = new Timer();
        // The task runs once, after 2000 ms, on the Timer's own thread; it dismisses the dialog
        // and then cancels the timer so that thread ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                timer.cancel();
            }
        }, 2000);
    }
    public static void showInfo(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyToastDialog));
        builder.setTitle(null);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.create().show();
    }
}

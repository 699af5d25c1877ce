/*
 * Builds a plain-text send intent, wraps it in a system chooser and starts it, showing a short
 * toast when no app can take it; a null context does nothing.
 */
package com.quaralix.diandian.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ShareUtils {

    /**
     * Offers the text (a message with its link) to the apps that take plain text, in a chooser
     * with the given title.
     */
    public static void shareText(Context context, String text, String title) {
        if (context == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title);
        // Starting an activity from a non-Activity context, such as the Application, needs a new
        // task, so the flag is added only then.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以分享的应用", Toast.LENGTH_SHORT).show();
        }
    }
}

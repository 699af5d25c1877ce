/*
 * Builds a long Snackbar for a view and turns a null message into empty text.
 */
package com.quaralix.diandian.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    /**
     * A long Snackbar on the screen holding view; the caller shows it.
     */
    public static Snackbar LongSnackbar(View view, String message) {
        return Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG);
    }
}

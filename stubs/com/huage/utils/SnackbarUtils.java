// Stand-in for the huage framework's com.huage.utils.SnackbarUtils (not served): long design
// Snackbars.
package com.huage.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    public static Snackbar LongSnackbar(View view, String message) {
        return Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG);
    }
}

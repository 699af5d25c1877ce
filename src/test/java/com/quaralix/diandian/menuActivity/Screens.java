/*
 * Reads the message text of the dialog that is currently showing, or returns null when none is up,
 * so tests can poll it until an expected message appears.
 */
package com.quaralix.diandian.menuActivity;

import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Reading the dialogs the menu screens show. */
final class Screens {
    private Screens() {
    }

    /** The message of the latest dialog (MessageDialog and other AlertDialogs), or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}

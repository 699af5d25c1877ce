/*
 * newInstance stores the title and message resource ids and the request code in the fragment
 * arguments, and onCreateDialog reads them back to build an AlertDialog. Only the OK button acts:
 * requestAgain looks up the permission for the code and chooses between a new system request and
 * the settings screen. Cancel just closes.
 */
package com.quaralix.diandian.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.quaralix.diandian.utils.PermissionUtils;

/**
 * Explains why a permission is needed. Confirming asks for the permission again with the same
 * request code (PermissionUtils.getPermissionString maps the code to the permission), so the
 * activity's onRequestPermissionsResult sees it as before. When the system won't ask any more
 * ("don't ask again" was ticked), confirming opens the app's settings page instead.
 */
public class PermissionRationaleDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_REQUEST_CODE = "requestCode";

    /**
     * The values go into the arguments, not fields, because the system recreates a fragment
     * through its empty constructor and restores only its arguments.
     */
    public static PermissionRationaleDialog newInstance(@StringRes int title, @StringRes int message, int requestCode) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_MESSAGE, message);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        PermissionRationaleDialog dialog = new PermissionRationaleDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // final so the click listener can capture it.
        final int requestCode = args.getInt(ARG_REQUEST_CODE);
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(ARG_TITLE))
                .setMessage(args.getInt(ARG_MESSAGE))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestAgain(requestCode);
                    }
                })
                .create();
    }

    private void requestAgain(int requestCode) {
        // By the time of the click the fragment may be detached, and then there is no activity to
        // ask.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        String permission = PermissionUtils.getPermissionString(requestCode);
        // The rationale check is false both after don't ask again and before any first request, so
        // both of those cases go to settings; a code with no mapped permission goes there too.
        if (!TextUtils.isEmpty(permission)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Passing the activity sends the result to its onRequestPermissionsResult, not to this
            // fragment.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Falls back to the general settings screen when no app-details page can be
                // opened.
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }
}

// Stand-in for the huage framework's com.huage.utils.permission.PermissionHelper (not served):
// runtime permissions through ActivityCompat/ContextCompat; results go to the activity's
// FcPermissionsCallbacks.
package com.huage.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.huage.utils.permission.impl.FcPermissionsCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {

    public static boolean hasPermissions(Activity activity, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for perms. When they are all held already the activity is told at once; when the user
     * refused before, the rationale is shown first.
     */
    public static void requestPermissions(final Activity activity, String rationale, int positiveButton,
            int negativeButton, final int requestCode, final String... perms) {
        if (hasPermissions(activity, perms)) {
            if (activity instanceof FcPermissionsCallbacks) {
                ((FcPermissionsCallbacks) activity).onPermissionsGranted(requestCode,
                        new ArrayList<>(Arrays.asList(perms)));
            }
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton,
                        (dialog, which) -> ActivityCompat.requestPermissions(activity, perms, requestCode))
                .setNegativeButton(negativeButton, (dialog, which) -> {
                    if (activity instanceof FcPermissionsCallbacks) {
                        ((FcPermissionsCallbacks) activity).onPermissionsDenied(requestCode,
                                new ArrayList<>(Arrays.asList(perms)));
                    }
                })
                .show();
    }

    /** Splits a result into granted and denied and reports both to the receiver's callbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (receiver instanceof FcPermissionsCallbacks) {
            FcPermissionsCallbacks callbacks = (FcPermissionsCallbacks) receiver;
            if (!granted.isEmpty()) callbacks.onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty()) callbacks.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * When a denied permission can no longer be asked for, shows the rationale with a button to
     * the app's system settings and returns true; otherwise returns false.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Activity activity, String rationale,
            int positiveButton, int negativeButton, DialogInterface.OnClickListener negativeListener,
            List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setCancelable(false)
                        .setPositiveButton(positiveButton, (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        })
                        .setNegativeButton(negativeButton, negativeListener)
                        .show();
                return true;
            }
        }
        return false;
    }
}

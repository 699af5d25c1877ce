// Stand-in for the huage framework's com.huage.utils.permission.PermissionUtils (not served): the
// same calls as PermissionHelper under the name the newer screens use.
package com.huage.utils.permission;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

public class PermissionUtils {

    public static void requestPermissions(Activity activity, String rationale, int positiveButton,
            int negativeButton, int requestCode, String... perms) {
        PermissionHelper.requestPermissions(activity, rationale, positiveButton, negativeButton, requestCode, perms);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            Object receiver) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, receiver);
    }

    public static boolean checkDeniedPermissionsNeverAskAgain(Activity activity, String rationale,
            int positiveButton, int negativeButton, DialogInterface.OnClickListener negativeListener,
            List<String> deniedPerms) {
        return PermissionHelper.checkDeniedPermissionsNeverAskAgain(activity, rationale, positiveButton,
                negativeButton, negativeListener, deniedPerms);
    }
}

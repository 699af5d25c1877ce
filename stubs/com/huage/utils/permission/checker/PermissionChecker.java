// Stand-in for the huage framework's com.huage.utils.permission.checker.PermissionChecker (not
// served): asks for the permissions not yet held, under request code 1115.
package com.huage.utils.permission.checker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.huage.utils.permission.PermissionRequest;
import com.huage.utils.permission.impl.PermissionDeniedListener;
import com.huage.utils.permission.impl.PermissionGrantedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionChecker {
    public static final int REQUEST_CODE = 1115;

    /**
     * When every permission is held the granted listener is told at once; otherwise the missing
     * ones are requested and the returned request takes the activity's result.
     */
    public static PermissionRequest checkNeededPermission(Activity activity, String[] permissions,
            PermissionGrantedListener grantedListener, PermissionDeniedListener deniedListener) {
        PermissionRequest request = new PermissionRequest(REQUEST_CODE, permissions, grantedListener, deniedListener);
        List<String> missing = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            if (grantedListener != null) {
                grantedListener.onPermissionsGranted(REQUEST_CODE, new ArrayList<>(Arrays.asList(permissions)));
            }
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return request;
    }
}

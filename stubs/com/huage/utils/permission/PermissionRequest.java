// Stand-in for the huage framework's com.huage.utils.permission.PermissionRequest (not served): one
// pending request made by PermissionChecker, completed by the activity's permission result.
package com.huage.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.huage.utils.permission.impl.PermissionDeniedListener;
import com.huage.utils.permission.impl.PermissionGrantedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {
    private final int requestCode;
    private final String[] permissions;
    private final PermissionGrantedListener grantedListener;
    private final PermissionDeniedListener deniedListener;

    public PermissionRequest(int requestCode, String[] permissions, PermissionGrantedListener grantedListener,
            PermissionDeniedListener deniedListener) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantedListener = grantedListener;
        this.deniedListener = deniedListener;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * All requested permissions granted (by this result or before): the granted listener gets the
     * whole list; otherwise the denied listener gets the ones still denied.
     */
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults, Activity activity) {
        if (requestCode != this.requestCode) return;
        List<String> answered = Arrays.asList(perms);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String perm : permissions) {
            int i = answered.indexOf(perm);
            boolean ok = i >= 0 && i < grantResults.length
                    ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                    : ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(perm);
        }
        if (denied.isEmpty()) {
            if (grantedListener != null) grantedListener.onPermissionsGranted(requestCode, granted);
        } else if (deniedListener != null) {
            deniedListener.onPermissionsDenied(requestCode, denied);
        }
    }
}

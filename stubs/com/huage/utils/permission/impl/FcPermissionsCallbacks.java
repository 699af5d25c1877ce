// Stand-in for the huage framework's com.huage.utils.permission.impl.FcPermissionsCallbacks (not
// served): what PermissionHelper/PermissionUtils report a permission result to.
package com.huage.utils.permission.impl;

import java.util.List;

public interface FcPermissionsCallbacks {

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}

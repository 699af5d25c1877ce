// Stand-in for the huage framework's com.huage.utils.permission.impl.PermissionGrantedListener
// (not served): told when every permission of a PermissionChecker request is granted.
package com.huage.utils.permission.impl;

import java.util.List;

public interface PermissionGrantedListener {

    void onPermissionsGranted(int requestCode, List<String> perms);
}

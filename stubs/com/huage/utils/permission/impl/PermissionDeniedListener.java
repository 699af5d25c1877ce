// Stand-in for the huage framework's com.huage.utils.permission.impl.PermissionDeniedListener
// (not served): told which permissions of a PermissionChecker request were denied.
package com.huage.utils.permission.impl;

import java.util.List;

public interface PermissionDeniedListener {

    void onPermissionsDenied(int requestCode, List<String> perms);
}

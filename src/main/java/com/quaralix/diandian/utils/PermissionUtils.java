/*
 * Checks Android runtime permissions for phone calls, storage and location, and requests the
 * missing ones from an Activity. The answer arrives in that Activity's onRequestPermissionsResult
 * under the request code used here. The codes are 11 for calling, 14 for storage, 15 for mounting,
 * 100 for location and 101 for storage on the rationale path. checkStoragePermission and
 * checkLocationPermission go through requestPermissionWithRationale, which shows a
 * PermissionRationaleDialog instead of requesting whenever the system says an explanation is due.
 * getPermissionString maps those two codes to permission names.
 */
package com.quaralix.diandian.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.quaralix.diandian.R;
import com.quaralix.diandian.dialog.PermissionRationaleDialog;
import com.huage.utils.LogUtils;

/**
 * -------------------------------------decs----------------------------------------
 * 检查权限相关的
 * -------------------------------------decs----------------------------------------
 */
public class PermissionUtils {

    //申请拨打电话权限
    public static void permissionCallPhone(Activity activity) {

        // Here, thisActivity is the current activity
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CALL_PHONE},
                        11);
        }
    }

    //拨打电话
    public static void callPhone(Activity activity, String phoneNumber) {

        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE has to be granted before the intent starts.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));// 动作，协格式

        // Without the permission this only starts the request and does not dial, so the number is
        // not called until callPhone runs again after the grant.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 11);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The two checks are independent, so when neither permission is granted two separate requests
     * are issued back to back under codes 14 and 15.
     */
    public static void permissionExternalStorage(Activity activity) {
        // Here, thisActivity is the current activity
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

                // No explanation needed, we can request the permission.

            ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        14);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)
                != PackageManager.PERMISSION_GRANTED) {

                // No explanation needed, we can request the permission.

            ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                        15);
        }
    }


    public static void checkStoragePermission(Activity activity) {

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtils.i("没有存储权限");
            try {
                // Any exception from the rationale path, such as one from showing the dialog, is
                // printed and swallowed.
                requestPermissionWithRationale(activity,101);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }

    //检查定位权限
    public static void checkLocationPermission(Activity activity) {

        // Only coarse location is checked here; fine location is not examined.
        int isLocationPermissionGranted = ContextCompat
                .checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
        LogUtils.i("checkLocationPermission");
        if (isLocationPermissionGranted != PackageManager.PERMISSION_GRANTED) {//没有权限
            LogUtils.i("没有定位权限");
            try {
                requestPermissionWithRationale(activity,100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only codes 100 and 101 map to a permission, and each has its own dialog branch. When
     * shouldShowRequestPermissionRationale is true, the user has denied the permission before. In
     * that case the dialog for the code is shown with the request code, and no request is made
     * here.
     */
    private static void requestPermissionWithRationale(Activity activity,int requestCode) throws Exception {
        final String requestPermission = getPermissionString(requestCode);
        if (!StringUtils.IsEmptyOrNullString(requestPermission)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermission)) {
                // 返回true: 显示提示用户来请求权限 对话框
                if (requestCode == 100) {
                    PermissionRationaleDialog
                            .newInstance(R.string.location_description_title,
                                    R.string.location_description_why_we_need_the_permission,
                                    requestCode).show(activity.getFragmentManager(),
                            PermissionRationaleDialog.class.getSimpleName());
                } else if (requestCode == 101) {
                    PermissionRationaleDialog
                            .newInstance(R.string.storage_description_title,
                                    R.string.storage_description_why_we_need_the_permission,
                                    requestCode).show(activity.getFragmentManager(),
                            PermissionRationaleDialog.class.getSimpleName());
                }

            } else {
                LogUtils.i("返回false 不需要解释为啥要权限，可能是第一次请求，也可能是勾选了不再询问");
                // 返回false: 请求权限
                ActivityCompat.requestPermissions(activity,
                        new String[]{requestPermission},
                        requestCode);
            }
        }
    }

    /**
     * Maps 100 to coarse location and 101 to writing external storage; any other code keeps the
     * empty initial string.
     */
    public static String getPermissionString(int requestCode) {
        String requestPermission = "";
        switch (requestCode) {
            case 100:
                requestPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
                break;
            case 101:
                requestPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
        }
        return requestPermission;
    }

}

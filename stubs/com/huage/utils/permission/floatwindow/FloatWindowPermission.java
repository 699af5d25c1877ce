// Stand-in for the huage framework's com.huage.utils.permission.floatwindow.FloatWindowPermission
// (not served): whether the app may draw over other apps.
package com.huage.utils.permission.floatwindow;

import android.os.Build;
import android.provider.Settings;

import com.huage.utils.AppUtils;

public class FloatWindowPermission {

    public static boolean checkFloatWindowPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return Settings.canDrawOverlays(AppUtils.getContext());
    }
}

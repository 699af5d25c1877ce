// Stand-in for the huage framework's com.huage.utils.ResourceUtils (not served): colours,
// drawables and strings read through ContextCompat and Resources.
package com.huage.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ResourceUtils {

    public static int getColor(int resId) {
        return getColor(AppUtils.getContext(), resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}

// Stand-in for the huage framework's com.huage.utils.AppUtils (not served): the running
// application and its string resources.
package com.huage.utils;

import android.content.Context;

public class AppUtils {

    /** The running application, as Android's ActivityThread holds it. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}

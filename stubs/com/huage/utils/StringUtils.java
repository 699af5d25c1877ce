// Stand-in for the huage framework's com.huage.utils.StringUtils (not served): string resources
// of the running application.
package com.huage.utils;

public class StringUtils {

    public static String getString(int resId) {
        return AppUtils.getContext().getString(resId);
    }
}

// Stand-in for adlibrary's DisplayUtil (not served): the screen
// metrics the app copies in at start-up, and a px to dp conversion.
package com.uuch.adlibrary.utils;

import android.content.Context;

public class DisplayUtil {
    /** Screen width in pixels. */
    public static int screenWidthPx;
    /** Screen height in pixels. */
    public static int screenhightPx;
    /** Density (pixels per dp). */
    public static float density;
    /** Density in dpi. */
    public static int densityDPI;
    /** Screen width in dp. */
    public static int screenWidthDip;
    /** Screen height in dp. */
    public static int screenHightDip;

    /** Converts pixels to dp with the context's density, rounded to the nearest int. */
    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}

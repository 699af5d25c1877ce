// Stand-in for adlibrary's DisplayUtil, named b.a_2 in the app's code (not served): the screen
// metrics the app copies in at start-up, and a px to dp conversion.
package com.uuch.adlibrary.b;

import android.content.Context;

public class a_2 {
    /** Screen width in pixels. */
    public static int a;
    /** Screen height in pixels. */
    public static int b;
    /** Density (pixels per dp). */
    public static float c;
    /** Density in dpi. */
    public static int d;
    /** Screen width in dp. */
    public static int e;
    /** Screen height in dp. */
    public static int f;

    /** Converts pixels to dp with the context's density, rounded to the nearest int. */
    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}

/*
 * Returns the same private "user" SharedPreferences file as PreferenceUtils.get.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    /**
     * The "user" preferences; the map keeps the last location there as lastLat/lastLng.
     */
    public static SharedPreferences get() {
        return MyApp.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}

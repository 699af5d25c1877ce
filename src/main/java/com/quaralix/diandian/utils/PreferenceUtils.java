/*
 * Opens the app's private "user" SharedPreferences, the same file UserPrefs.get opens, so values
 * written through either are read by the other.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    /**
     * The "user" preferences, which hold the login: token, sercet, phone, pwd, pwd_edt,
     * loginTimes and firstLogin.
     */
    public static SharedPreferences get() {
        return MyApp.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}

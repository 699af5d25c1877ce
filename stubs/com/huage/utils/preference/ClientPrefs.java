// Stand-in for the huage framework's com.huage.utils.preference.ClientPrefs (not served): the
// same store as com.huage.utils.prefs.ClientPrefs under its other package name.
package com.huage.utils.preference;

public class ClientPrefs extends com.huage.utils.prefs.ClientPrefs {
    private static ClientPrefs instance;

    public static synchronized ClientPrefs getClientPreference() {
        if (instance == null) instance = new ClientPrefs();
        return instance;
    }
}

// Stand-in for Tray's SharedPreferencesImport (not served): names one value of an old
// SharedPreferences file and the key it should move to in a new store.
package net.grandcentrix.tray.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This stub only holds the names and keys, whereas Tray's class also implements its Migration
 * interface, so the store can read the old value and move it under the new key itself.
 */
public class SharedPreferencesImport {
    private final Context context;
    private final String sharedPrefsName;
    private final String sharedPrefsKey;
    private final String trayKey;

    public SharedPreferencesImport(Context context, String sharedPrefsName, String sharedPrefsKey,
                                   String trayKey) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.sharedPrefsName = sharedPrefsName;
        this.sharedPrefsKey = sharedPrefsKey;
        this.trayKey = trayKey;
    }

    /** The old SharedPreferences file the value is read from. */
    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public String getSharedPrefsKey() {
        return sharedPrefsKey;
    }

    public String getTrayKey() {
        return trayKey;
    }
}

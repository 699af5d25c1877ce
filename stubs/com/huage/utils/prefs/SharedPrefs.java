// Stand-in for the huage framework's com.huage.utils.prefs.SharedPrefs (not served): the app's
// key-value store, kept in the application's SharedPreferences file "huage_shared_prefs".
package com.huage.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.SharedPreferencesImport;

import java.util.Set;

public class SharedPrefs {
    private static SharedPrefs instance;
    private final String name;

    protected SharedPrefs(String name) {
        this.name = name;
    }

    /** The store of the running application (a host may start a new one in the same process). */
    private SharedPreferences prefs() {
        return application().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefs getInstance() {
        if (instance == null) instance = new SharedPrefs("huage_shared_prefs");
        return instance;
    }

    /** The running application, as Android's ActivityThread holds it. */
    static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public SharedPrefs put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
        return this;
    }

    /**
     * For each import whose key is present in its old SharedPreferences file, copies the value
     * into this store under the import's new key and removes it from the old file.
     */
    @SuppressWarnings("unchecked")
    public void migrate(SharedPreferencesImport... imports) {
        if (imports == null) return;
        for (SharedPreferencesImport imp : imports) {
            SharedPreferences old = imp.getSharedPreferences();
            if (!old.contains(imp.getSharedPrefsKey())) continue;
            Object value = old.getAll().get(imp.getSharedPrefsKey());
            SharedPreferences.Editor editor = prefs().edit();
            if (value instanceof Set) editor.putStringSet(imp.getTrayKey(), (Set<String>) value);
            else if (value instanceof Boolean) editor.putBoolean(imp.getTrayKey(), (Boolean) value);
            else if (value instanceof Integer) editor.putInt(imp.getTrayKey(), (Integer) value);
            else if (value instanceof Long) editor.putLong(imp.getTrayKey(), (Long) value);
            else if (value instanceof Float) editor.putFloat(imp.getTrayKey(), (Float) value);
            else if (value == null) editor.remove(imp.getTrayKey());
            else editor.putString(imp.getTrayKey(), String.valueOf(value));
            editor.commit();
            old.edit().remove(imp.getSharedPrefsKey()).commit();
        }
    }
}

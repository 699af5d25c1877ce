// Stand-in for the huage framework's com.huage.utils.prefs.ClientPrefs (not served): the client's
// settings and credentials, kept in the application's SharedPreferences file "huage_client_prefs".
package com.huage.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.huage.utils.AppUtils;

public class ClientPrefs {
    public static final String FILE_NAME = "huage_client_prefs";
    public static final String KEY_TOKEN = "client_token";
    public static final String KEY_SECRET = "client_secret";

    private static ClientPrefs instance;

    protected ClientPrefs() {
    }

    public static synchronized ClientPrefs getClientPreference() {
        if (instance == null) instance = new ClientPrefs();
        return instance;
    }

    protected SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private Object value(String key) {
        return prefs().getAll().get(key);
    }

    public String getString(String key) {
        Object v = value(key);
        return v == null ? null : String.valueOf(v);
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object v = value(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof String) return Boolean.parseBoolean((String) v);
        return defValue;
    }

    public long getLong(String key) {
        Object v = value(key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String) {
            try {
                return Long.parseLong((String) v);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    public int getInteger(String key, int defValue) {
        Object v = value(key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof String) {
            try {
                return Integer.parseInt((String) v);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public ClientPrefs put(String key, Object value) {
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

    /** The session token sent with every request of RetrofitClient. */
    public ClientPrefs setToken(String token) {
        return put(KEY_TOKEN, token);
    }

    /** The session secret sent with every request of RetrofitClient. */
    public ClientPrefs setSecret(String secret) {
        return put(KEY_SECRET, secret);
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public String getSecret() {
        return getString(KEY_SECRET);
    }
}

// Stand-in for Getui's PushManager (not served): keeps the app's service classes and a client id
// made once per install. It connects to no push service and delivers nothing by itself.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";

    private Class<?> pushServiceClass;
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Records the app's push service class and makes this install's client id. */
    public void initialize(Context context, Class<?> userServiceClass) {
        pushServiceClass = userServiceClass;
        getClientid(context);
    }

    /** Records the app's GTIntentService subclass, the one that would receive callbacks. */
    public void registerPushIntentService(Context context, Class<?> userIntentServiceClass) {
        intentServiceClass = userIntentServiceClass;
    }

    /** This install's client id: made once and kept in SharedPreferences. */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            // Made locally as a random UUID without dashes, so never null here, unlike Getui,
            // whose client id comes from its servers after registration.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).commit();
        }
        return id;
    }
}

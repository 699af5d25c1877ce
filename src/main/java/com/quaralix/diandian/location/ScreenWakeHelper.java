/*
 * Singleton that checks whether the screen is on and, when asked, turns it on briefly with a timed
 * wake lock that forces it bright.
 */
package com.quaralix.diandian.location;

import android.content.Context;
import android.os.PowerManager;

/**
 * Lights the screen for a push message that arrives while it is off.
 */
public class ScreenWakeHelper {
    private static final ScreenWakeHelper INSTANCE = new ScreenWakeHelper();

    public static ScreenWakeHelper getInstance() {
        return INSTANCE;
    }

    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive reports whether the device is ready for user interaction, which normally
        // means the screen is on.
        return pm.isInteractive();
    }

    public void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, instead of only
        // keeping an already lit screen on.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "diandian:push");
        // Held for ten seconds, then let go by the system.
        wakeLock.acquire(10 * 1000);
    }
}

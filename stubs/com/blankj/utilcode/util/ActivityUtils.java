// Stand-in for Blankj AndroidUtilCode's ActivityUtils (no served version has the API used).
package com.blankj.utilcode.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * The most recently created or resumed activity that is not finishing, as tracked since
     * Utils.init; before any is tracked, the resumed one in Android's ActivityThread. May be null.
     */
    public static Activity getTopActivity() {
        synchronized (Utils.ACTIVITIES) {
            Iterator<Activity> it = Utils.ACTIVITIES.descendingIterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return resumedActivityFromActivityThread();
    }

    private static Activity resumedActivityFromActivityThread() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(thread);
            if (records == null) {
                return null;
            }
            for (Object record : records.values()) {
                Class<?> recordClass = record.getClass();
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not available on this platform
        }
        return null;
    }
}

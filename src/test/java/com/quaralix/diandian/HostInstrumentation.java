/*
 * Replaces Robolectric's Application start so that the Application first gets a native-library
 * folder: a lib directory under Robolectric's temporary folder, created if absent.
 */
package com.quaralix.diandian;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The host's part Robolectric leaves out: Android names the app's native-library folder
 * (ApplicationInfo.nativeLibraryDir) before the Application's onCreate, whose set-up reads it
 * (Fresco). Every test gets it through src/test/resources/robolectric.properties.
 */
@Implements(Instrumentation.class)
public class HostInstrumentation extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        app.getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("lib").toString();
        // Runs after the folder is set, so anything onCreate starts can read it.
        app.onCreate();
    }
}

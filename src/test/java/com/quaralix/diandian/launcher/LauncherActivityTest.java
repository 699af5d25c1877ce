/*
 * Two splash screen runs against the backend. With permissions granted, a crash log left on disk
 * is uploaded and deleted, the keep-alive service starts, the ad screen opens for result and, once
 * it ends, the main screen opens and the splash finishes. With the permission request answered as
 * denied, the splash shows a toast, opens no screen of the app and stays. The denial is given by
 * calling onRequestPermissionsResult directly with the permissions the launcher asked for.
 */
package com.quaralix.diandian.launcher;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.launcher.ad.AdActivity;
import com.quaralix.diandian.main.NewMainActivity;
import com.quaralix.diandian.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /** The app's location holder outlives a test; other screens' tests start without a fix. */
    @org.junit.After
    public void forgetLocation() {
        com.quaralix.diandian.location.LocationManager.getInstance().setmLocation(null);
    }


    @Test
    public void withPermissionsGrantedTheSplashRoutesThroughTheAdScreenToTheMainScreen() {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launcher is built, so it goes straight on instead of asking.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET);
        // J3: the crash log a past run left is uploaded and then deleted.
        java.io.File crash = com.quaralix.diandian.utils.crash.CrashHandler.getInstance().getCrashFile();
        // The crash directory may not exist yet, and FileWriter cannot create missing parent
        // directories.
        crash.getParentFile().mkdirs();
        try (java.io.FileWriter w = new java.io.FileWriter(crash)) {
            w.write("java.lang.IllegalStateException: test crash");
        } catch (java.io.IOException e) {
            // A failed write ends the test at once instead of leaving no crash file to upload.
            throw new AssertionError(e);
        }
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        ShadowActivity shadow = Shadows.shadowOf(launcher.get());
        // The deleted file is the sign that the upload finished; waitFor keeps the main looper
        // running meanwhile.
        TestBackend.waitFor("crash log uploaded", () -> !crash.exists());
        // J9: the keep-alive service is started.
        assertEquals(CoreService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Carries both the intent and the request code the launcher used.
        ShadowActivity.IntentForResult ad = shadow.getNextStartedActivityForResult();
        assertEquals(AdActivity.class.getName(), ad.intent.getComponent().getClassName());
        // The launcher routes the ad screen's answer by this request code.
        assertEquals(1123, ad.requestCode);
        // No ad stored: the ad screen ends at once and the launcher goes on to the main screen.
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, ad.intent).setup().get();
        assertEquals(true, adActivity.isFinishing());
        // The ad screen's result code is handed back to the launcher with no data, as it returned
        // none.
        shadow.receiveResult(ad.intent, Shadows.shadowOf(adActivity).getResultCode(), null);

        Intent main = shadow.getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        // The launcher finishes once it has opened the main screen.
        assertEquals(true, launcher.get().isFinishing());
    }

    @Test
    public void aDeniedPermissionLeavesTheAppAtTheSplashWithItsTip() {
        TestBackend.start();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        // The request the launcher made while being set up.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // One denied result per requested permission, matching the request's length.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Runs whatever the result handler posted to the main thread, such as the toast.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals("已拒绝权限，请在权限管理中打开需要的权限", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Drains every started intent; the system's permission request has no component set.
        for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) {
            assertEquals(null, i.getComponent()); // only the system's permission request, no screen of the app
        }
        // With permissions denied the splash stays open.
        assertEquals(false, launcher.isFinishing());
    }
}

/*
 * Robolectric test of MyApp.initSdks on an install upgraded from older preferences. The token and
 * secret kept in shared_preferences_client must move into SharedPrefs, the secret must reach the
 * shared HTTP client's headers, and DisplayUtil's static screen fields must be filled from the
 * display metrics. The application's own start also runs initSdks, so the test waits for that run
 * to end and undoes its results before calling initSdks itself. A real balance request to the
 * backend then shows the client acts for the moved token.
 */
package com.quaralix.diandian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.huage.utils.prefs.SharedPrefs;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.bean.Str;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.utils.crash.CrashHandler;
import com.uuch.adlibrary.utils.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cz.msebera.android.httpclient.Header;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    /** J1: the set-up runs to its end; an upgraded install's old token moves through Tray into the HTTP headers; the ad dialog's metrics are set. */
    @Test
    public void initSdksMovesTheOldTokenIntoTheHeadersAndCopiesTheScreenMetrics() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The app's own start already runs initSdks: let it end first.
        TestBackend.waitFor("the start's set-up", () -> SharedPrefs.getInstance().getBoolean("KEY_MERGE", false));
        // Joins every thread that is inside initSdks at this moment, each for up to 10 seconds, so
        // the start-up run cannot overwrite the state set below.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) if ("initSdks".equals(e.getMethodName())) t.join(10_000);
        }
        // The host named the app's native-library folder before onCreate: the set-up ran to its end.
        assertFalse(CrashHandler.getInstance().getCrashFile().exists());

        // An install upgraded from the version that kept the token in "shared_preferences_client".
        String token = BackendServer.signIn("13800000171");
        BackendServer.setBalance("13800000171", 12.5);
        // Clearing the merge flag, token and secret undoes the start-up run's merge, so the values
        // checked below can only come from this call.
        SharedPrefs.getInstance().put("KEY_MERGE", null).put("KEY_TOKEN", null).put("KEY_SECRET", null);
        app.getSharedPreferences("shared_preferences_client", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", token).putString("SECRET", "old-secret").commit();
        // The fields are zeroed so the checks below see values written by this call, not by the
        // start-up run.
        DisplayUtil.screenWidthPx = DisplayUtil.screenhightPx = DisplayUtil.densityDPI = 0;
        DisplayUtil.screenWidthDip = DisplayUtil.screenHightDip = 0;
        DisplayUtil.density = 0f;

        ((MyApp) app).initSdks();

        assertEquals(token, SharedPrefs.getInstance().getString("KEY_TOKEN"));
        assertEquals("old-secret", SharedPrefs.getInstance().getString("KEY_SECRET"));
        assertEquals("old-secret", HttpManager.getAsyncHttpHeader().get("secret"));
        // The shared client now sends the rider's token: the server answers with that rider's balance.
        String[] body = new String[1];
        HttpManager.getClient().get(Str.URL_DRIVER_YE_AMOUNT, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String text) {
                body[0] = text;
            }

            @Override
            public void onFailure(int status, Header[] headers, String text, Throwable error) {
                body[0] = "failed " + status;
            }
        });
        TestBackend.waitFor("balance", () -> body[0] != null);
        // The body is the assertion message, so a failure prints what the server answered.
        assertTrue(body[0], body[0].contains("\"status\":\"OK\"") && body[0].contains("\"ye\":12.5"));

        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, DisplayUtil.screenWidthPx);
        assertEquals(dm.heightPixels, DisplayUtil.screenhightPx);
        assertEquals(dm.density, DisplayUtil.density, 0f);
        assertEquals(dm.densityDpi, DisplayUtil.densityDPI);
        // Dip sizes are pixels divided by density, rounded half up by adding 0.5 before
        // truncation. For example, 1080 px at density 3.0 gives (int)(360 + 0.5) = 360.
        assertEquals((int) (dm.widthPixels / dm.density + 0.5f), DisplayUtil.screenWidthDip);
        assertEquals((int) (dm.heightPixels / dm.density + 0.5f), DisplayUtil.screenHightDip);
    }
}

/*
 * Runs one test that starts TestBackend, grants every permission the manifest requests, and builds
 * the launcher activity through Robolectric. It then follows up to ten screens that the app
 * starts. A screen that finishes at once after a start for result has its result handed back to
 * the screen that asked. Finally it prints the visible views that have a text or a resource name
 * and draws the window into a PNG.
 */
package com.quaralix.diandian;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: the backend stand-in, then the app as Android starts it (the manifest's
 * application and LAUNCHER activity, the permissions granted as a person grants them), following
 * the screens it opens until one stays; prints that screen and saves its picture to
 * target/start-screen.png. The app's native-library folder is named before its onCreate, as
 * Android does, by {@link HostInstrumentation} (set for every test in robolectric.properties). Run with
 * {@code mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = start(launch);
        for (int hops = 0; hops < 10; hops++) {
            ShadowActivity shadow = Shadows.shadowOf(current);
            // Peeked before getNextStartedActivity, which removes the entry, so the request code
            // of the same start is still known.
            ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
            Intent next = shadow.getNextStartedActivity();
            if (next == null) break;
            Activity started = start(next);
            // A plain start is recorded with request code -1, so only real for-result starts get a
            // result handed back.
            if (started.isFinishing() && forResult != null && forResult.requestCode >= 0) {
                // The started screen ended at once: hand its result back, as Android does.
                shadow.receiveResult(next, Shadows.shadowOf(started).getResultCode(),
                        Shadows.shadowOf(started).getResultIntent());
                // Runs the main-thread work the result queued, so any screen that current opens in
                // response is recorded before the next peek.
                ShadowLooper.shadowMainLooper().idle();
                Intent after = Shadows.shadowOf(current).peekNextStartedActivity();
                // current stays the screen being followed when it started another one after the
                // result.
                if (after != null) continue;
            }
            // A screen that finished without passing a result on leaves current unchanged.
            if (!started.isFinishing()) current = started;
        }
        TestBackend.waitFor("the screen to settle", () -> true);

        System.out.println("=== Screen: " + current.getClass().getName());
        print(current.getWindow().getDecorView(), "");
        View decor = current.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects a zero size, which a window
        // that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("=== Picture: " + out.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("=== Opens " + type.getName());
        // setup runs create, start and resume, and makes the window visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte, the package part of a resource id, is nonzero are named; ids
        // set in code, such as SuperTextLayout's 2 and 5, are skipped.
        String id = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0 ? idName(view) : "";
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}

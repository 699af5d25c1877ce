/*
 * Robolectric test of UpdateChecker against the local backend. The backend is told a newer version
 * exists, and the check must show an alert with the backend's description. Accepting the alert
 * must end in the download-failed toast and leave no package file, only its folder. The backend
 * must be started before setAppVersion, which acts on the last started server.
 */
package com.quaralix.diandian.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import backend.BackendServer;

import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.storage.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    /** J6: a newer version is offered; the package downloaded is not signed like the app, so it is deleted. */
    @Test
    public void offersTheNewerVersionAndDeletesAPackageSignedOtherwise() {
        TestBackend.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Version code 7 is above the backend's default of 1, which means no newer version, so the
        // check has something to offer.
        BackendServer.setAppVersion(7, "2.0", "新版本：修复了下单问题",
                "https://admin.app-update.example/download/diandian.apk", 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UpdateChecker checker = new UpdateChecker(activity);
        checker.setShowToast(false);
        checker.checkUpdate();
        TestBackend.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("新版本：修复了下单问题", message.getText().toString());

        // Clicking the positive button starts the download; the toast is awaited because the
        // result arrives asynchronously.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor("download answer", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The package file is gone while its folder exists, so the download got as far as creating
        // the folder before the file was removed.
        assertFalse(new File(StoragePaths.apkDir, "diandian.apk").exists());
        assertTrue(new File(StoragePaths.apkDir).isDirectory());
    }
}

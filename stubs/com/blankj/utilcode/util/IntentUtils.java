// Stand-in for Blankj AndroidUtilCode's IntentUtils (no served version has the 2-argument
// getInstallAppIntent).
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * An intent that opens the installer for the APK at filePath; on Android 7+ the file is
     * shared through the FileProvider registered under authority.
     */
    public static Intent getInstallAppIntent(String filePath, String authority) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(Utils.getApp(), authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

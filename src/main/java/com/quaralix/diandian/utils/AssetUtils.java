/*
 * Reads bundled assets, either as UTF-8 text through the app instance or copied to a file through
 * a given Context; both paths stream through copy in 8 KB chunks.
 */
package com.quaralix.diandian.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtils {

    /**
     * The whole asset as UTF-8 text, or "" when it can't be read.
     */
    public static String getStringFromAssets(String fileName) {
        // try-with-resources closes the asset stream on both the return path and the error path.
        try (InputStream in = MyApp.getInstance().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Copies the asset into dir under the same name.
     */
    public static void putAssetsToSDCard(Context context, String fileName, String dir) {
        File file = new File(dir, fileName);
        // Creates missing folders first, so a fileName with subfolders, e.g. a/b.txt, lands in
        // dir/a.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } catch (IOException e) {
            // Errors are printed and swallowed, so the caller can't tell that a copy failed.
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read returns -1 at end of stream; each pass writes only the len bytes read, e.g. 3000 of
        // the 8192 on a short last chunk.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}

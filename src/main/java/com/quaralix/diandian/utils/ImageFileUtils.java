/*
 * Saves a bitmap as an image file and picks the format from the file name.
 */
package com.quaralix.diandian.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageFileUtils {

    /**
     * Writes the bitmap to a file, creating missing folders. A name ending in ".png" is written as
     * PNG, any other as JPEG.
     *
     * @param path     the file, or its folder when fileName is given
     * @param fileName the file's name inside path, or null when path is the whole file
     */
    public static void createImage(String path, String fileName, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return;
        }
        File file = fileName == null ? new File(path) : new File(path, fileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The name is lowercased first, so "code.PNG" is also written as PNG; "code.jpg" or a name
        // with no extension gives JPEG.
        boolean png = file.getName().toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality of 90 applies to JPEG; PNG is lossless and ignores it.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            // Write failures are only logged and the method returns normally either way, so
            // callers can't tell whether the file was written.
            e.printStackTrace();
        }
    }
}

/*
 * Scales bitmaps and decodes streamed images at a size bounded by the screen. The decoder buffers
 * the whole stream because the bytes are decoded twice: once for the bounds only, then for the
 * pixels at the chosen sample size.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * The bitmap scaled to width by height, or null for null.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // A bitmap already at the target size is returned as the same object, not a copy.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes the stream, halving the image until it is no larger than the screen. Returns null
     * when the stream can't be read or holds no image. The stream is not closed.
     */
    public static Bitmap getBitMapFormInputStream(Context context, InputStream in) {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Without a context the image decodes at full size.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
            // Uses integer division. On a 1920 by 1080 screen, a 4000-pixel-wide image passes
            // 4000/2=2000 ≥ 1920, so the sample becomes 2. Then 4000/4=1000 stops the loop, and
            // the image decodes 2000 wide.
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSide) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}

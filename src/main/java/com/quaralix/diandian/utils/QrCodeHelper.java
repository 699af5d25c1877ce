/*
 * Turns a share link into a QR code bitmap and shows it in an ImageView without blocking the UI
 * thread. showThreadImage reads the view size on the calling thread. A new thread then runs
 * createQrCode, optionally writes the result through ImageFileUtils, and posts it back with
 * runOnUiThread. createQrCode encodes with zxing, copies the module matrix into an ARGB pixel
 * array and draws the logo over the centre.
 */
package com.quaralix.diandian.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (with zxing core) for share links.
 */
public class QrCodeHelper {
    /** Side of the code when the ImageView has not been laid out yet. */
    private static final int DEFAULT_SIZE = 800;

    /**
     * Makes the code for url on a background thread and shows it in imageView. The logo, if any,
     * is drawn in the middle over a fifth of the side; the highest error correction keeps the code
     * readable. Nothing is shown for an empty url.
     *
     * @param filePath where the code is also saved as an image, or null
     */
    public static void showThreadImage(final Activity activity, final String url, final ImageView imageView,
                                       final Bitmap logo, final String filePath) {
        if (activity == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Read here, before the thread starts; getWidth and getHeight are 0 before layout. The
        // larger side sets the square code's size.
        int side = Math.max(imageView.getWidth(), imageView.getHeight());
        final int size = side > 0 ? side : DEFAULT_SIZE;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap code = createQrCode(url, size, logo);
                if (code == null) {
                    return;
                }
                if (filePath != null) {
                    // Saving happens on the background thread before the post. ImageFileUtils
                    // picks PNG only when filePath ends in ".png", and JPEG otherwise.
                    ImageFileUtils.createImage(filePath, null, code);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that closed during encoding gets no bitmap set.
                        if (!activity.isFinishing()) {
                            imageView.setImageBitmap(code);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A size by size black-on-white code, or null when the text can't be encoded.
     */
    private static Bitmap createQrCode(String text, int size, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The margin is counted in modules, so 1 keeps the white border narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // The matrix can be larger than size when the text needs more modules than fit, so its own
        // width and height are used.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && !logo.isRecycled()) {
            // With an 800 side the logo is 160 square at (320, 320). The 4% of the area it covers
            // is within what level H can recover.
            int logoSide = Math.min(width, height) / 5;
            int left = (width - logoSide) / 2;
            int top = (height - logoSide) / 2;
            // A null source rect draws the whole logo, scaled into the target square.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoSide, top + logoSide), null);
        }
        return bitmap;
    }
}

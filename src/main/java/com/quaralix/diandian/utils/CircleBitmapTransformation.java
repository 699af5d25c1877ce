/*
 * Glide bitmap transformation that crops the loaded image to a centered square and draws it as an
 * anti-aliased circle on an ARGB_8888 bitmap, taking a bitmap from Glide's pool when one of the
 * right size is available.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * -------------------------------------decs----------------------------------------
 * 圆形图片加载转换
 * -------------------------------------decs----------------------------------------
 */
public class CircleBitmapTransformation extends BitmapTransformation {

    public CircleBitmapTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        return createCircleBitmap(bitmapPool, toTransform);
    }

    /**
     * Returns null for a null source; otherwise crops the centered square (a 300x200 source gives
     * size 200, with the crop starting at x=50, y=0) and paints it through a clamped shader.
     */
    private static Bitmap createCircleBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Width and Height are equal
        int size = Math.min(source.getWidth(), source.getHeight());

        // Crop source bitmap
        Bitmap squareOfSource = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);

        // Create target bitmap with required size
        Bitmap targetBitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool may have no bitmap of this size, so a new one is allocated; either way the
        // target is size by size.
        if (targetBitmap == null) {
            targetBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squareOfSource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The radius is half the side and the center is (r, r), so the circle touches all four
        // edges; size 200 gives a circle centered at (100, 100).
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return targetBitmap;
    }

    @Override
    public String getId() {
        // The class name is the identity Glide uses for this transformation, so every instance
        // counts as the same one.
        return getClass().getName();
    }
}

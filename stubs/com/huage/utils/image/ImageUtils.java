// Stand-in for the huage framework's com.huage.utils.image.ImageUtils (not served): loads images
// into ImageViews with Glide 3 (remote addresses go through HttpHelper.rewrite).
package com.huage.utils.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.huage.http.HttpHelper;

public class ImageUtils {

    public static void showImageView(Context context, int resId, int placeholder, ImageView imageView) {
        if (!usable(context) || imageView == null) return;
        Glide.with(context).load(resId).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void showImageView(Context context, String url, int placeholder, ImageView imageView) {
        if (!usable(context) || imageView == null) return;
        Glide.with(context).load(HttpHelper.rewrite(url)).placeholder(placeholder).error(placeholder)
                .into(imageView);
    }

    public static void showImageViewToCircle(Context context, String url, int placeholder, ImageView imageView) {
        if (!usable(context) || imageView == null) return;
        Glide.with(context).load(HttpHelper.rewrite(url)).placeholder(placeholder).error(placeholder)
                .transform(new CircleTransformation(context)).into(imageView);
    }

    private static boolean usable(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** Crops the image to the largest centred circle. */
    static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.huage.utils.image.ImageUtils.CircleTransformation";
        }
    }
}

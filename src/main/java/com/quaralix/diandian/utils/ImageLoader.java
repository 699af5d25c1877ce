/*
 * Loads image URLs into ImageViews with Glide, optionally cropped to a circle by
 * CircleBitmapTransformation. Each load goes through the application context's request manager
 * with a placeholder, an error drawable and a cross-fade. The three-argument overloads supply the
 * app's default loading and failure drawables. A null ImageView throws IllegalArgumentException
 * before any load starts, while errors raised while building the request are only printed and
 * logged.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quaralix.diandian.R;
import com.huage.utils.LogUtils;

/**
 * -------------------------------------decs----------------------------------------
 * 图片加载工具类
 * -------------------------------------decs----------------------------------------
 */
public class ImageLoader {


    public static void displayCircleImage(Context context, ImageView imageView, String baseImageUrl, int placeholder, int error) {

        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        try {
            // Using the application context ties the request to the app's lifetime rather than to
            // an Activity, so the Activity's lifecycle does not pause or clear it.
            Glide.with(context.getApplicationContext()).load(baseImageUrl).placeholder(placeholder).error(error)
                    .crossFade()
                    .transform(new CircleBitmapTransformation(context))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("displayCircleImage: " + e.toString());
        }
    }

    public static void displayCircleImage(Context context, ImageView imageView, String baseImageUrl) {

        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // context is dereferenced here outside any try, so a null context throws
        // NullPointerException instead of being logged.
        displayCircleImage(context.getApplicationContext(), imageView, baseImageUrl, R.drawable.ic_image_loading, R.drawable.ic_image_loadfail);
    }


    public static void display(Context context, ImageView imageView, String baseImageUrl, int placeholder, int error) {

        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        try {
            Glide.with(context.getApplicationContext()).load(baseImageUrl).placeholder(placeholder).error(error)
                    .crossFade()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("display: " + e.toString());
        }
    }

    public static void display(Context context, ImageView imageView, String baseImageUrl) {

        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        display(context.getApplicationContext(), imageView, baseImageUrl, R.drawable.ic_image_loading, R.drawable.ic_image_loadfail);
    }

    /**
     * 暂停图片加载
     *
     * @param context
     */
    public static void pauseRequests(Context context) {
        // Every load in this class uses this same application-level manager, so pausing it holds
        // all of them until requests are resumed on it.
        if (!Glide.with(context.getApplicationContext()).isPaused()) {
            Glide.with(context.getApplicationContext()).pauseRequests();
        }
    }
}

// Stand-in for adlibrary's AdManager (not served): shows ad images in a dialog over the activity,
// one page per ad in a ViewPager, with a close button; a tap on an image is reported.
package com.uuch.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uuch.adlibrary.bean.AdInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdManager {

    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advInfo);
    }

    private final Activity activity;
    private final List<AdInfo> advInfoList;
    private OnImageClickListener onImageClickListener;
    private Dialog dialog;

    public AdManager(Activity activity, List<AdInfo> advInfoList) {
        this.activity = activity;
        this.advInfoList = advInfoList == null ? new ArrayList<AdInfo>() : advInfoList;
    }

    public AdManager setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
        return this;
    }

    /**
     * Shows the dialog, unless the activity is finishing or there are no ads. animType is
     * accepted for the library's signature; the content always slides up from the bottom.
     */
    public void showAdDialog(int animType) {
        if (activity.isFinishing() || advInfoList.isEmpty()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        // The pager is always three quarters of the screen wide at a 3:4 shape; the library sets
        // these through setPadding and setWidthPerHeight, which this stub lacks.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75f);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new AdPagerAdapter());
        content.addView(pager, new LinearLayout.LayoutParams(width, width * 4 / 3));

        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        close.setGravity(Gravity.CENTER);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(dp(2), Color.WHITE);
        close.setBackgroundDrawable(ring);
        close.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(40), dp(40));
        closeParams.topMargin = dp(16);
        content.addView(close, closeParams);

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        AnimationSet enter = new AnimationSet(true);
        enter.addAnimation(new TranslateAnimation(0, 0,
                activity.getResources().getDisplayMetrics().heightPixels / 2f, 0));
        enter.addAnimation(new AlphaAnimation(0f, 1f));
        enter.setDuration(400);
        content.startAnimation(enter);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private final class AdPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return advInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdInfo info = advInfoList.get(position);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String img = info.getActivityImg();
            if (img != null && img.startsWith("/") && new File(img).exists()) {
                Glide.with(activity).load(new File(img)).into(image);
            } else if (img != null) {
                Glide.with(activity).load(img).into(image);
            }
            image.setOnClickListener(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(v, info);
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
